/*
 * Passes the context to EditText and adds no behaviour, giving the game's field its own type.
 */
package com.oblaza.urbanchaser2googleelite;

import android.content.Context;
import android.widget.EditText;

/**
 * The game's text field for names and passwords; UrbanChaser2 places and configures it.
 */
public class MyEditText extends EditText {
	public MyEditText(Context context) {
		super(context);
	}
}
