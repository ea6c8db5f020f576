/*
 * Collects a six-character code one character per slot. Text typed or pasted into the input field
 * is split into characters, appended to the codes list and capped at six, and then the field is
 * cleared again. Each change redraws six TextViews from that list, moves the highlighted divider
 * to the next empty slot and reports the list through OnTextChangeListener. A delete key press
 * removes the last character. Construction inflates the layout, binds the views and then installs
 * the listeners, so the input field exists before anything is attached to it.
 */
package com.example.provider.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.provider.R;

import app.animation.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneCodeView extends  RelativeLayout {


    /**
     * Field that receives typing and pasting; it is emptied after each entry, so it never holds
     * the code itself.
     */
    public  EdictViewCopy codeInput;
    public  TextView codeText1;
    public  TextView codeText2;
    public   TextView codeText3;
    public   TextView codeText4;
    public  TextView codeText5;
    public  TextView codeText6;
    public  View  divider1,divider2,divider3,divider4,divider5,divider6;
    /**
     * Entered characters in slot order, read by the display, the divider highlight, getPhoneCode
     * and the listener; trimCodes keeps it at six or fewer after each addition.
     */
    public  List<String> codes = new ArrayList<>();

    public  Context  context;

    public PhoneCodeView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public PhoneCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }



    /**
     * Only one listener is held: addOnTextChangeListener replaces any earlier one, and every call
     * site checks it for null first.
     */
    public OnTextChangeListener textChangeListener;

    public void addOnTextChangeListener(OnTextChangeListener listener){
        textChangeListener = listener;
    }

    public  interface OnTextChangeListener {
        /**
         * Called with the same codes list object this view keeps, after each addition or deletion.
         */
        void  onCodesChanged(List<String> codes);
    }


    public final void setupListeners() {

        codeInput.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                Logger.d("beforeTextChanged:"+s.toString());
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                Logger.d("onTextChanged:"+s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d("afterTextChanged:"+s.toString());
                // The setText("") below re-enters this callback with an empty Editable, and this
                // check turns that call into a no-op.
                if (s.length() > 0) {

                    // Once six characters are stored, new input is not added but is still cleared
                    // below, so extra typing is discarded.
                    if (codes.size()<6) {

                        // Elements after index 0 of the split array become codes: elements 1 to 6
                        // here, elements 1 to n for a length n from 2 to 5, and a single character
                        // is added as it is.
                        if (s.length()>=6){
                            String[] charArray = s.toString().split("",7);
                            codes.addAll(Arrays.asList(charArray).subList(1,7));
                        }else if (s.length()>1&&s.length()<6){
                            String[] charArray = s.toString().split("",s.length()+1);
                            codes.addAll(Arrays.asList(charArray).subList(1,s.length()+1));
                        }else {
                            codes.add(s.toString());
                        }

                        // An addition to a partly filled list can exceed six; for example, 4
                        // stored plus a 3-element addition gives 7. trimCodes drops the newest
                        // until 6 remain.
                        trimCodes();
                        updateCodeTexts();
                        if (textChangeListener!=null){
                            textChangeListener.onCodesChanged(codes);
                        }
                    }

                    codeInput.setText("");
                }

            }
        });

        codeInput.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Logger.d("验证码删除："+keyCode);
                // Only the key-down half of a delete press acts, so one press removes one
                // character, not two.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // With characters stored, the event is consumed by returning true; with none,
                    // false lets the field handle the key itself.
                    if (codes.size() > 0) {
                        codes.remove(codes.size() - 1);
                        if (textChangeListener!=null){
                            textChangeListener.onCodesChanged(codes);
                        }
                        updateCodeTexts();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Looks up the six slot TextViews, the six dividers and the input field inside the given view,
     * whose layout must contain those ids. The paste handler is attached here, after codeInput has
     * been found.
     */
    public final void bindViews(View view) {
            codeText1 = view.findViewById(R.id.tv_code1);
            codeText2 = view.findViewById(R.id.tv_code2);
            codeText3 = view.findViewById(R.id.tv_code3);
            codeText4 = view.findViewById(R.id.tv_code4);
            codeText5 = view.findViewById(R.id.tv_code5);
            codeText6 = view.findViewById(R.id.tv_code6);
            divider1= view.findViewById(R.id.v1);
            divider2=view.findViewById(R.id.v2);
            divider3=view.findViewById(R.id.v3);
            divider4=view.findViewById(R.id.v4);
            divider5=view.findViewById(R.id.v5);
            divider6=view.findViewById(R.id.v6);
            codeInput  = view.findViewById(R.id.et_code);
            codeInput.setEdictViewCopyListener(new EdictViewCopy.PasteListener() {
                @Override
                public void onPaste(String str) {
                    // A paste is handled like typing: the field is cleared, and elements 1 up to
                    // at most 6 of the split array are appended, trimmed and shown.
                    String[] chars = str.split("",7);
                    if (str.length()>0) {
                        codeInput.setText("");
                        // to is min(chars.length, 7), so a 4-element array gives subList(1, 4),
                        // three characters, and no index past the array is read.
                        int to = chars.length<7 ? chars.length :7;
                        codes.addAll(Arrays.asList(chars).subList(1, to));
                        trimCodes();
                        updateCodeTexts();
                        if (textChangeListener != null) {
                            textChangeListener.onCodesChanged(codes);
                        }
                    }

                }
            });
    }

    public final void init() {
        InputMethodManager m = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The layout is inflated into this view first so bindViews can find its children, and
        // bindViews must set codeInput before setupListeners attaches to it.
        LayoutInflater.from(context).inflate(R.layout.view_phone_code, this);
        bindViews(this);
        setupListeners();
    }

    public EdictViewCopy getEtCodeView() {
        return codeInput;
    }

    /**
     * Joins the stored characters in order; gives an empty string when nothing is entered, and
     * fewer than six characters while the code is incomplete.
     */
    public String getPhoneCode() {
        StringBuilder code = new StringBuilder();
        for (String str : codes) {
            code.append(str);
        }
        return code.toString();
    }

    /**
     * Removes from the end, so the earliest characters are kept.
     */
    private void trimCodes() {
        while (codes.size() > 6) {
            codes.remove(codes.size() - 1);
        }
    }

    /**
     * Resets all six dividers to the default color, then highlights the one for the next slot to
     * fill: with 2 characters stored, divider3 is highlighted. Five or six stored both light
     * divider6.
     */
    public final void updateDividerColors() {
        int defaultColor = Color.parseColor("#999999");
        int focusedColor = Color.parseColor("#3F8EED");

        divider1.setBackgroundColor(defaultColor);
        divider2.setBackgroundColor(defaultColor);
        divider3.setBackgroundColor(defaultColor);
        divider4.setBackgroundColor(defaultColor);
        divider5.setBackgroundColor(defaultColor);
        divider6.setBackgroundColor(defaultColor);

        if (codes.size()==0){
            divider1.setBackgroundColor(focusedColor);
        }

        if (codes.size()==1){
            divider2.setBackgroundColor(focusedColor);
        }

        if (codes.size()==2){
            divider3.setBackgroundColor(focusedColor);
        }

        if (codes.size()==3){
            divider4.setBackgroundColor(focusedColor);
        }

        if (codes.size()==4){
            divider5.setBackgroundColor(focusedColor);
        }

        if (codes.size()>=5){
            divider6.setBackgroundColor(focusedColor);
        }

    }

    /**
     * Fills slot n with codes.get(n-1) when the list is long enough and blanks the others, so a
     * deleted character disappears from its slot; then the dividers are refreshed.
     */
    public final void updateCodeTexts() {
        String text1 =  "";
        String text2 = "";
        String text3 = "";
        String text4 = "";
        String text5 = "";
        String text6 =  "";



        if (codes.size() >= 1) {
             text1 = codes.get(0) ;
        }
        if (codes.size() >= 2) {
            text2 = codes.get(1);

        }
        if (codes.size() >= 3) {
            text3 = codes.get(2);
        }
        if (codes.size() >= 4) {
            text4 = codes.get(3) ;
        }
        if (codes.size() >= 5) {
            text5 = codes.get(4) ;
        }
        if (codes.size() >= 6) {
            text6 = codes.get(5) ;
        }

        codeText1.setText(text1);
        codeText2.setText(text2);
        codeText3.setText(text3);
        codeText4.setText(text4);
        codeText5.setText(text5);
        codeText6.setText(text6);

        updateDividerColors();
    }
}
