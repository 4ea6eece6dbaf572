// Stand-in for the phone's screen and its user, run by Device inside a Robolectric sandbox: starts
// the backend stand-in (as the tests do), plays the actions and prints what is visible after each one, with the
// backend calls made meanwhile.
package com.lannoren.appmakerstorenative.device;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.internal.widget.RecyclerView;
import com.android.internal.widget.ViewPager;
import com.lannoren.appmakerstorenative.AppTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceSession extends AppTest {
    private Host mHost;
    private int mToasts;
    /** The notifications shown, by tag and id, as last printed. */
    private final Map<String, Notification> mNotifications = new LinkedHashMap<>();
    private int mIntents;
    private Dialog mLastDialog;
    /** Backend calls answered since the last screen printed. */
    private final List<String> mCalls = new ArrayList<>();

    @Test
    public void run() throws Exception {
        mHost = new Host();
        mHost.grantLocation();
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
            case "press":
                View view = find(arg);
                if (view == null) {
                    System.out.println("! nothing visible called \"" + arg + "\"");
                } else if ("tap".equals(parts[0])) {
                    tap(view);
                } else {
                    press(view);
                }
                mHost.settle(300);
                break;
            case "type":
                // The field's name may be several words (a content description): the shortest
                // leading words that name a text field, the rest is typed.
                String[] typed = arg.split("\\s+", 2);
                View field = field(typed[0]);
                while (!(field instanceof EditText) && typed.length > 1 && typed[1].contains(" ")) {
                    String[] next = typed[1].split("\\s+", 2);
                    typed = new String[] {typed[0] + " " + next[0], next[1]};
                    field = field(typed[0]);
                }
                if (field instanceof EditText) {
                    ((EditText) field).setText(typed.length > 1 ? typed[1] : "");
                } else {
                    System.out.println("! no text field called \"" + arg.split("\\s+", 2)[0] + "\"");
                }
                mHost.settle(100);
                break;
            case "enter":
                View input = find(arg);
                if (input instanceof EditText) {
                    ((EditText) input).onEditorAction(EditorInfo.IME_ACTION_DONE);
                } else {
                    System.out.println("! no text field called \"" + arg + "\"");
                }
                mHost.settle(300);
                break;
            case "back":
                Dialog dialog = shownDialog();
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
            case "scroll":
                scroll(arg);
                mHost.settle(300);
                break;
            case "swipe":
                swipe("left".equals(arg));
                mHost.settle(500);
                break;
            case "notification":
                tapNotification(arg);
                mHost.settle(300);
                break;
            case "location":
                String[] at = arg.split("\\s+");
                mHost.setLocation(Double.parseDouble(at[0]), Double.parseDouble(at[1]));
                break;
            case "photo":
                if (!mHost.pickPhoto(new File(arg))) {
                    System.out.println("! no gallery or camera waits for a photo");
                }
                break;
            case "place":
                String[] point = arg.split("\\s+");
                if (!mHost.pickPlace(Double.parseDouble(point[0]), Double.parseDouble(point[1]))) {
                    System.out.println("! no place picker waits");
                }
                break;
            case "message":
                message(arg);
                mHost.settle(300);
                break;
            case "screenshot":
                screenshot(arg.isEmpty() ? "screen.png" : arg);
                break;
            default:
                System.out.println("! unknown action: " + parts[0]);
        }
    }

    /** Settles until the visible screen stops changing and no backend call comes for 1.5 s (at most 30 s). */
    private void waitIdle() {
        String before = screen();
        long stableSince = System.currentTimeMillis();
        long end = stableSince + 30000;
        while (System.currentTimeMillis() < end) {
            mHost.settle(200);
            String now = screen();
            List<String> calls = sServer.takeCalls();
            mCalls.addAll(calls);
            if (!now.equals(before) || !calls.isEmpty()) {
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

    /**
     * A long press on the view, or on the nearest view holding it that takes one, else on the shown
     * view inside it that takes one (a pager's current page).
     */
    private static void press(View view) {
        View target = view;
        while (target != null && !target.isLongClickable()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        if (target == null) {
            target = shown(view, v -> v.isLongClickable() && v.getGlobalVisibleRect(new Rect()));
        }
        (target != null ? target : view).performLongClick();
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Activity top = mHost.top();
        if (top != null) {
            roots.add(top.getWindow().getDecorView());
        }
        Dialog dialog = shownDialog();
        if (dialog != null && dialog.getWindow() != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top != null) {
            // popup windows: a spinner's or an auto-complete field's drop-down list
            for (View view : ((ShadowWindowManagerImpl) Shadow.extract(top.getWindowManager())).getViews()) {
                if (view.getClass().getName().contains("Popup") && view.isShown()) {
                    roots.add(view);
                }
            }
        }
        return roots;
    }

    /** "name[n]": the n-th visible view of that id name or text (from 1). */
    /** Marks a name looked up as a text field's hint. */
    private static final String HINT = "\u0000hint:";

    /** The text field of that id name, text or content description, else of that hint. */
    private View field(String name) {
        View field = find(name);
        return field instanceof EditText ? field : find(HINT + name);
    }

    private View find(String what) {
        java.util.regex.Matcher nth = java.util.regex.Pattern.compile("(.+)\\[(\\d+)]").matcher(what);
        if (nth.matches()) {
            List<View> all = new ArrayList<>();
            for (View root : roots()) {
                findAll(root, nth.group(1), all);
            }
            int n = Integer.parseInt(nth.group(2));
            return n >= 1 && n <= all.size() ? all.get(n - 1) : null;
        }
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
        if (what.equals(idName(view)) || (view instanceof TextView && what.contentEquals(((TextView) view).getText()))
                || (view.getContentDescription() != null && what.contentEquals(view.getContentDescription()))
                || (what.startsWith(HINT) && view instanceof EditText && ((EditText) view).getHint() != null
                        && what.substring(HINT.length()).contentEquals(((EditText) view).getHint()))) {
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

    private void findAll(View view, String what, List<View> all) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (find(view, what) == view) {
            all.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), what, all);
            }
        }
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
        if (view.getContentDescription() != null && view.getContentDescription().length() > 0) {
            line.append(" desc \"").append(view.getContentDescription()).append('"');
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
        mCalls.addAll(sServer.takeCalls());
        for (String call : mCalls) {
            System.out.println("backend: " + call);
        }
        mCalls.clear();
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
        Map<String, Notification> shown = new LinkedHashMap<>();
        for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
            shown.put(posted.getTag() + "/" + posted.getId(), posted.getNotification());
        }
        for (Map.Entry<String, Notification> old : mNotifications.entrySet()) {
            if (!shown.containsKey(old.getKey())) {
                System.out.println("notification removed: " + describe(old.getValue()));
            }
        }
        for (Map.Entry<String, Notification> now : shown.entrySet()) {
            Notification old = mNotifications.get(now.getKey());
            if (old == null || old != now.getValue() || !describe(old).equals(describe(now.getValue()))) {
                System.out.println("notification" + (old == null ? "" : " replaced") + ": " + describe(now.getValue()));
            }
        }
        mNotifications.clear();
        for (Map.Entry<String, Notification> now : shown.entrySet()) {
            mNotifications.put(now.getKey(), now.getValue());
        }
        for (; mIntents < mHost.outsideIntents.size(); mIntents++) {
            Intent intent = mHost.outsideIntents.get(mIntents);
            System.out.println("intent to another app: " + intent.getAction()
                    + (intent.getData() != null ? " " + intent.getData() : "")
                    + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
        }
        System.out.flush();
    }

    private NotificationManager notificationManager() {
        return (NotificationManager) mHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Title / text, or the texts of its own layout, then its actions in brackets. */
    private String describe(Notification n) {
        StringBuilder text = new StringBuilder();
        CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
        if (title != null || n.contentView == null) {
            text.append(title).append(" / ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT));
        } else {
            text.append(String.join(" / ", texts(content(n))));
        }
        if (n.actions != null) {
            for (Notification.Action action : n.actions) {
                text.append(" [").append(action.title).append(']');
            }
        }
        return text.toString();
    }

    /** The notification's own layout as the status bar shows it. */
    private View content(Notification n) {
        return n.contentView.apply(mHost.app(), new FrameLayout(mHost.app()));
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view.getVisibility() == View.VISIBLE && view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * "notification <text>" taps the shown notification whose description holds the text (its content
     * intent); "notification <text> <action>" taps its action of that title, or the view of that id
     * name or text in its own layout.
     */
    private void tapNotification(String arg) throws Exception {
        for (int cut = arg.length(); cut > 0; cut = arg.lastIndexOf(' ', cut - 1)) {
            String what = arg.substring(0, cut).trim();
            String action = arg.substring(cut).trim();
            for (StatusBarNotification posted : notificationManager().getActiveNotifications()) {
                Notification n = posted.getNotification();
                if (!describe(n).contains(what)) {
                    continue;
                }
                if (action.isEmpty()) {
                    if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                        notificationManager().cancel(posted.getTag(), posted.getId());
                    }
                    send(n.contentIntent);
                    return;
                }
                for (Notification.Action a : n.actions == null ? new Notification.Action[0] : n.actions) {
                    if (action.contentEquals(a.title)) {
                        send(a.actionIntent);
                        return;
                    }
                }
                View view = n.contentView == null ? null : find(content(n), action);
                if (view != null) {
                    view.performClick();
                    return;
                }
            }
        }
        System.out.println("! no notification \"" + arg + "\"");
    }

    private static void send(PendingIntent intent) throws PendingIntent.CanceledException {
        if (intent != null) {
            intent.send();
        }
    }

    /** "message k=v k2=v2 ...": a push message with those data pairs, to the app's messaging service. */
    private void message(String arg) {
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(mHost.app().getPackageName());
        String key = null;
        for (String word : arg.split("\\s+")) {
            int eq = word.indexOf('=');
            if (eq > 0) {
                key = word.substring(0, eq);
                intent.putExtra(key, word.substring(eq + 1));
            } else if (key != null) {
                intent.putExtra(key, intent.getStringExtra(key) + " " + word);
            }
        }
        List<ResolveInfo> services = mHost.app().getPackageManager().queryIntentServices(intent, 0);
        if (services.isEmpty()) {
            System.out.println("! no messaging service");
            return;
        }
        try {
            intent.setClass(mHost.app(), Class.forName(services.get(0).serviceInfo.name));
            mHost.app().startService(intent);
        } catch (ClassNotFoundException e) {
            System.out.println("! the messaging service is not in the build");
        }
    }

    /** "swipe left|right": a finger drawn from the right (left) edge of the screen to its middle. */
    private void swipe(boolean left) {
        View root = mHost.top().getWindow().getDecorView();
        float y = root.getHeight() / 2f;
        float from = left ? root.getWidth() - 2 : 2;
        float to = root.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
    }

    /**
     * "scroll [id name] [up]": one screen down (or up) in the named view, else the first list, scroll
     * view or pager shown; a pager turns one page.
     */
    private void scroll(String arg) {
        boolean up = arg.equals("up") || arg.endsWith(" up");
        String name = up ? arg.substring(0, arg.length() - 2).trim() : arg;
        View view = name.isEmpty() ? null : find(name);
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0 && name.isEmpty() && view == null; i--) {
            view = scrollable(roots.get(i));
        }
        if (view == null) {
            System.out.println("! nothing to scroll" + (name.isEmpty() ? "" : " called \"" + name + "\""));
            return;
        }
        int dy = (up ? -1 : 1) * view.getHeight();
        if (view instanceof ViewPager) {
            ViewPager pager = (ViewPager) view;
            pager.setCurrentItem(pager.getCurrentItem() + (up ? -1 : 1));
        } else if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(dy);
        } else {
            view.scrollBy(0, dy);
        }
    }

    private static View scrollable(View view) {
        return shown(view, v -> v instanceof RecyclerView || v instanceof AbsListView || v instanceof ScrollView
                || v instanceof ViewPager);
    }

    /** The first view shown in the tree that passes the test. */
    private static View shown(View view, Predicate<View> test) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    /** The newest dialog still showing (one shown over it, such as a progress dialog, may be gone). */
    private static Dialog shownDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }
}
