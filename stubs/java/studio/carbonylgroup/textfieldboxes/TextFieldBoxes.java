// Stand-in for studio.carbonylgroup.textfieldboxes.TextFieldBoxes: a FrameLayout around its field,
// with an end ImageButton showing app:endIcon on top of the children from XML.
package studio.carbonylgroup.textfieldboxes;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.evtaza.strangerschat.randomcalling.R;

public class TextFieldBoxes extends FrameLayout {
    public final ImageButton endIconImageButton;

    public TextFieldBoxes(Context context, AttributeSet attrs) {
        super(context, attrs);
        endIconImageButton = new ImageButton(context);
        endIconImageButton.setBackground(null);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextFieldBoxes);
        endIconImageButton.setImageDrawable(a.getDrawable(R.styleable.TextFieldBoxes_endIcon));
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addView(endIconImageButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public ImageButton getEndIconImageButton() {
        return endIconImageButton;
    }
}
