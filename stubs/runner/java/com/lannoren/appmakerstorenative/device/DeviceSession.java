// Stand-in for the phone's screen and its user, run by Device inside a Robolectric sandbox: plays
// the actions and prints what is visible after each one.
package com.lannoren.appmakerstorenative.device;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession {
    private Host mHost;
    private int mToasts;
    private int mNotifications;
    private int mIntents;
    private Dialog mLastDialog;

    @Test
    public void run() throws Exception {
        mHost = new Host();
        mHost.launch();
        mHost.settle(500);
        print("start");
        String source = System.getProperty("device.actions", "-");
        try (BufferedReader in = new BufferedReader("-".equals(source)
                ? new InputStreamReader(System.in) : new FileReader(source))) {
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                act(line);
                print(line);
            }
        }
    }

    private void act(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        switch (parts[0]) {
            case "tap":
                View view = find(arg);
                if (view == null) {
                    System.out.println("! nothing visible called \"" + arg + "\"");
                } else {
                    tap(view);
                }
                mHost.settle(300);
                break;
            case "type":
                String[] typed = arg.split("\\s+", 2);
                View field = find(typed[0]);
                if (field instanceof EditText) {
                    ((EditText) field).setText(typed.length > 1 ? typed[1] : "");
                } else {
                    System.out.println("! no text field called \"" + typed[0] + "\"");
                }
                mHost.settle(100);
                break;
            case "back":
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    dialog.onBackPressed();
                    mHost.settle(200);
                } else {
                    mHost.back();
                }
                break;
            case "wait":
                waitIdle();
                break;
            case "screenshot":
                screenshot(arg.isEmpty() ? "screen.png" : arg);
                break;
            default:
                System.out.println("! unknown action: " + parts[0]);
        }
    }

    /** Settles until the visible screen stops changing for a second (at most 30 s). */
    private void waitIdle() {
        String before = screen();
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 30000;
        while (System.currentTimeMillis() < end) {
            mHost.settle(200);
            String now = screen();
            if (!now.equals(before)) {
                before = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 1500) {
                return;
            }
        }
    }

    private void tap(View view) {
        View target = view;
        while (target != null && !target.isClickable()) {
            if (target.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) target.getParent();
                int position = list.getPositionForView(target);
                list.performItemClick(target, position, list.getItemIdAtPosition(position));
                return;
            }
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        (target != null ? target : view).performClick();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity top = mHost.top();
        if (top != null) {
            roots.add(top.getWindow().getDecorView());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        return roots;
    }

    private View find(String what) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View found = find(roots.get(i), what);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String what) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (what.equals(idName(view)) || (view instanceof TextView && what.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID || (view.getId() >>> 24) == 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String screen() {
        StringBuilder out = new StringBuilder();
        for (View root : roots()) {
            dump(root, 0, out);
        }
        return out.toString();
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName().isEmpty() ? view.getClass().getName() : view.getClass().getSimpleName());
        String id = idName(view);
        if (id != null) {
            line.append(" #").append(id);
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                line.append(" \"").append(text.toString().replace("\n", "\\n")).append('"');
            } else if (view instanceof EditText && ((EditText) view).getHint() != null) {
                line.append(" hint \"").append(((EditText) view).getHint()).append('"');
            }
            if (((TextView) view).getError() != null) {
                line.append(" error \"").append(((TextView) view).getError()).append('"');
            }
        }
        out.append(line).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private void print(String action) {
        System.out.println("=== after: " + action);
        Activity top = mHost.top();
        System.out.println("activity: " + (top == null ? "none" : top.getClass().getSimpleName()
                + (top.getTitle() != null ? " \"" + top.getTitle() + "\"" : "")));
        System.out.print(screen());
        List<Toast> toasts = shadowOf(mHost.app()).getShownToasts();
        for (; mToasts < toasts.size(); mToasts++) {
            System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toasts.get(mToasts)), "text"));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != mLastDialog && dialog.isShowing()) {
            System.out.println("dialog shown");
            mLastDialog = dialog;
        }
        NotificationManager nm = (NotificationManager) mHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(nm).getAllNotifications();
        for (; mNotifications < notifications.size(); mNotifications++) {
            Notification n = notifications.get(mNotifications);
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        for (; mIntents < mHost.outsideIntents.size(); mIntents++) {
            Intent intent = mHost.outsideIntents.get(mIntents);
            System.out.println("intent to another app: " + intent.getAction()
                    + (intent.getData() != null ? " " + intent.getData() : "")
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        }
        System.out.flush();
    }

    private void screenshot(String file) throws Exception {
        View root = mHost.top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }
}
