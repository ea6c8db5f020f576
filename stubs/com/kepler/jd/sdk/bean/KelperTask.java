// Stand-in for the JD Kepler SDK's running-task handle (the app only keeps and clears it).
package com.kepler.jd.sdk.bean;

public class KelperTask {
}
