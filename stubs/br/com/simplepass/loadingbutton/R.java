// Stand-in for the loading button library's R: its resources live in the app's (res/values/loading_button.xml).
package br.com.simplepass.loadingbutton;

public final class R {
    public static final class drawable {
        public static final int shape_default = cn.elrevia.show.linkus.R.drawable.shape_default;
    }

    public static final class styleable {
        public static final int[] CircularProgressButton = cn.elrevia.show.linkus.R.styleable.CircularProgressButton;
        public static final int CircularProgressButton_finalCornerAngle = cn.elrevia.show.linkus.R.styleable.CircularProgressButton_finalCornerAngle;
        public static final int CircularProgressButton_initialCornerAngle = cn.elrevia.show.linkus.R.styleable.CircularProgressButton_initialCornerAngle;
        public static final int CircularProgressButton_spinning_bar_color = cn.elrevia.show.linkus.R.styleable.CircularProgressButton_spinning_bar_color;
        public static final int CircularProgressButton_spinning_bar_padding = cn.elrevia.show.linkus.R.styleable.CircularProgressButton_spinning_bar_padding;
        public static final int CircularProgressButton_spinning_bar_width = cn.elrevia.show.linkus.R.styleable.CircularProgressButton_spinning_bar_width;
    }
}
