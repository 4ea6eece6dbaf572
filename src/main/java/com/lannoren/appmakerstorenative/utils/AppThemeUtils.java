package com.lannoren.appmakerstorenative.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.lannoren.appmakerstorenative.R;

/**
 * Класс для взаимодействия со стилями приложения
 */
public abstract class AppThemeUtils {

    /**
     * Функция получения обратного цвета. Для светлых тем это черный, для темных белый.
     *
     * @return черный цвет для светлой темы, иначе белый
     */
    public static int getInverseColor() {
        // Depends on detectCurrentTheme having run; before that isLight stays at its default of
        // true and this returns black.
        return AppContentSettings.getInstance().isLight() ? Color.BLACK : Color.WHITE;
    }

    /**
     * Функция конструирования кнопок с округлыми углами для установки в качестве бекграунда для View. Непосредственно StateListDrawable.
     *
     * @param context - контекст в котором производится запрос на конструирование
     * @return возвращает StateListDrawable достраивает их в соответствии с цветами текущей темы
     */
    public static StateListDrawable getRoundedButtonDrawable(Context context) {
        final AppContentSettings settings = AppContentSettings.getInstance();
        float c = context.getResources().getDimension(R.dimen.rounded_button_corner);
        // RoundRectShape takes eight values, one x/y radius pair per corner, so all four corners
        // get the same radius.
        float[] outerRadii = new float[]{c, c, c, c, c, c, c, c};
        RoundRectShape mRoundRectShape = new RoundRectShape(outerRadii, null, null);

        // Background
        ShapeDrawable background = new ShapeDrawable(mRoundRectShape);
        background.getPaint().setColor(context.getResources().getColor(
                android.R.color.darker_gray));

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        shapeDrawable.getPaint().setColor(settings.getBackgroundColor());

        ShapeDrawable shapeDrawablePressed = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        shapeDrawablePressed.getPaint().setColor(
                settings.getSecondaryBackgroundColor());

        int inset = context.getResources().getDimensionPixelSize(R.dimen.one_dp);
        // The gray layer shows as a one-dp border around the inset colored shape.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background,
                new InsetDrawable(shapeDrawable, inset)});
        LayerDrawable layerDrawablePressed = new LayerDrawable(new Drawable[]{background,
                new InsetDrawable(shapeDrawablePressed, inset)});

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state must be added before the empty state set, which matches every state
        // and would otherwise shadow it.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed},
                layerDrawablePressed);
        stateListDrawable.addState(new int[]{}, layerDrawable);
        return stateListDrawable;
    }

    /**
     * Подготавливает фон в соответствии с цветом всего приложения
     * @param context - конетекст приложения
     * @param view - view которое нужно отстилизовать
     */
    public static void setMainRoundedDrawable(Context context, View view) {
        final AppContentSettings settings = AppContentSettings.getInstance();
        float c = context.getResources().getDimension(R.dimen.rounded_button_corner);
        float[] outerRadii = new float[]{c, c, c, c, c, c, c, c};
        RoundRectShape mRoundRectShape = new RoundRectShape(outerRadii, null, null);

        // Background
        ShapeDrawable background = new ShapeDrawable(mRoundRectShape);
        background.getPaint().setColor(settings.getSecondaryMainBackgroundColor());

        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(outerRadii, null, null));
        shapeDrawable.getPaint().setColor(settings.getMainBackgroundColor());

        int inset = context.getResources().getDimensionPixelSize(R.dimen.one_dp);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{background,
                new InsetDrawable(shapeDrawable, inset)});
        // setBackground can replace padding with the drawable's own padding, so the old padding is
        // saved and restored.
        int oldPaddingLeft = view.getPaddingLeft();
        int oldPaddingRight = view.getPaddingRight();
        int oldPaddingBottom = view.getPaddingBottom();
        int oldPaddingTop = view.getPaddingTop();
        ViewCompat.setBackground(view, layerDrawable);
        view.setPadding(oldPaddingLeft, oldPaddingTop, oldPaddingRight, oldPaddingBottom);
    }

    /**
     * Функция создания фона для вью с бейджиком.
     *
     * @param context - в котором производится запрос
     * @return возвращает Drawable в соответствии с цветами приложения
     */
    public static Drawable getBadgeDrawable(Context context) {
        final AppContentSettings settings = AppContentSettings.getInstance();
        float c = context.getResources().getDimension(R.dimen.rounded_button_corner);
        int inset = context.getResources().getDimensionPixelSize(R.dimen.one_dp);
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(c);
        shape.setColor(settings.getSecondaryMainBackgroundColor());
        shape.setStroke(inset, context.getResources().getColor(R.color.light_gray));
        return shape;
    }

    /**
     * Функция конструирования StateListDrawable со всеми состояниями. Для построения стилизации по цветам из активной темы.
     *
     * @return StateListDrawable в соответствии с состояниями pressed, checked, default
     */
    public static StateListDrawable getStateListDrawable() {
        final AppContentSettings settings = AppContentSettings.getInstance();
        RectShape mRect = new RectShape();
        ShapeDrawable shapeDrawable = new ShapeDrawable(mRect);
        shapeDrawable.getPaint().setColor(settings.getBackgroundColor());

        ShapeDrawable shapeDrawablePressed = new ShapeDrawable(mRect);
        shapeDrawablePressed.getPaint().setColor(settings.getSecondaryBackgroundColor());

        StateListDrawable stateListDrawable = new StateListDrawable();
        // The empty-state default must stay last, because StateListDrawable uses the first entry
        // that matches.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawablePressed);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, shapeDrawablePressed);
        stateListDrawable.addState(new int[]{}, shapeDrawable);
        return stateListDrawable;
    }


}
