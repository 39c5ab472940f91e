/*
 * Runs the app in-process under Robolectric and acts for both the phone and its user: each command
 * is played directly on views, shadows or app classes, then settle() lets the main looper, worker
 * threads and started activities catch up, and show() dumps the windows as text. Unlike a phone,
 * most taps are performClick or item clicks rather than touches, posted delays pass only up to 2 s
 * per command, and windows are measured far taller than a screen.
 */
package com.ixlavio.scolarit.coba;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.*;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.alamkanak.weekview.WeekViewEvent;
import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.github.mikephil.charting.charts.Chart;

import jp.wasabeef.richeditor.RichEditor;

import org.junit.Test;
import org.junit.runner.*;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.lang.reflect.Field;
import java.net.URI;
import java.time.Duration;
import java.util.*;
import java.util.regex.*;

import stubserver.StubServers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the phone: runs the app under Robolectric, takes typed commands (one a line) and
 * answers each with the screen as text. `bash stubs/run` drives it from stdin; tests call
 * launch() and exec(command) in-process.
 */
@RunWith(RobolectricTestRunner.class)
public class Device {
    private static final String PKG = Device.class.getPackage().getName();
    /**
     * Far taller than a phone screen, so lists bind rows a user would have to scroll to, and the
     * dump shows them all.
     */
    private static final int TALL = 20000;
    // Spinners tell their listener on layout, as on a phone, not from inside setSelection.
    static { System.setProperty("robolectric.useRealSpinnerSelection", "true"); }

    private final Application mApp = RuntimeEnvironment.getApplication();
    private final Deque<Screen> mStack = new ArrayDeque<>();
    private final StringBuilder mNotes = new StringBuilder();
    private ShadowActivity.PermissionsRequest mAnswered;
    private int mToasts;
    private StubServers mServers;
    private long mBudget; // ms of posted delays one command may let pass

    private static class Screen {
        ActivityController<Activity> mController;
        Intent mIntent;
        Screen mCaller;
        boolean mResumed = true, mStopped;
    }

    public static void main(String[] args) {
        Result r = JUnitCore.runClasses(Device.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        mServers = StubServers.start(URI.create(mApp.getString(mApp.getResources().getIdentifier("base_ws_push", "string", PKG))).getPort(), 0);
        System.out.println(launch());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (!line.trim().isEmpty()) System.out.println("> " + line.trim() + "\n" + exec(line.trim()));
        }
    }

    // =============================================================================================
    // Commands
    // =============================================================================================

    public String launch() {
        open(mApp.getPackageManager().getLaunchIntentForPackage(mApp.getPackageName()));
        settle();
        return show();
    }

    /** Closes every screen, so nothing of this run stays subscribed to the app's static event bus. */
    public void quit() {
        while (!mStack.isEmpty()) close(mStack.peek());
    }

    public String exec(String line) {
        String[] w = line.split(" ", 3);
        // As on a phone, where an answer takes longer than a frame, the frame after a command is
        // drawn (lists bound, spinners' first selections told) before any answer can land.
        synchronized (Looper.getMainLooper().getQueue()) {
            try {
                switch (w[0]) {
                    case "show": break;
                    case "tap": click(find(w[1])); break;
                    case "type": type(find(w[1]), w.length > 2 ? w[2] : ""); break;
                    case "text": View v = findText(line.substring(5)); if (v != null) click(v); break;
                    // Back goes to the topmost dialog if there is one, else to the top activity,
                    // by calling onBackPressed directly; no key event is dispatched.
                    case "back": List<Dialog> d = dialogs(); if (d.isEmpty()) top().onBackPressed(); else d.get(d.size() - 1).onBackPressed(); break;
                    case "nav": nav(id(w[1])); break;
                    case "menu": menu(id(w[1])); break;
                    case "pull": pull(find(w[1])); break;
                    case "allow": case "deny": answer(w[0].equals("allow")); break;
                    case "push": push(line.substring(4).trim()); break;
                    case "alarms": alarms(); break;
                    case "server": server(w[1], w.length > 2 && w[2].equals("on")); break;
                    case "file": file(w[1], Long.parseLong(w[2])); break;
                    default: mNotes.append("!! unknown command\n");
                }
                shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            } catch (Exception e) {
                note(e);
            }
        }
        settle();
        return show();
    }

    private void type(View v, String text) {
        if (v instanceof AdapterView) {
            AdapterView<?> av = (AdapterView<?>) v;
            for (int i = 0; i < av.getCount(); i++) {
                if (!texts(all(av.getAdapter().getView(i, null, av), TextView.class), text).isEmpty()) { av.setSelection(i); return; }
            }
            throw new IllegalArgumentException("no item " + text);
        }
        String[] n = text.split("[-:]");
        // DatePicker months count from 0, so 2020-01-15 becomes updateDate(2020, 0, 15); the
        // picker is set directly, not scrolled.
        if (v instanceof DatePicker) { ((DatePicker) v).updateDate(Integer.parseInt(n[0]), Integer.parseInt(n[1]) - 1, Integer.parseInt(n[2])); return; }
        if (v instanceof TimePicker) { ((TimePicker) v).setHour(Integer.parseInt(n[0])); ((TimePicker) v).setMinute(Integer.parseInt(n[1])); return; }
        if (v instanceof RichEditor) {
            // what the editor page's script reports on each change
            shadowOf((WebView) v).getWebViewClient().shouldOverrideUrlLoading((WebView) v, "re-callback://" + android.net.Uri.encode(text));
            return;
        }
        v.requestFocus();
        ((EditText) v).setText(text);
        ((EditText) v).setSelection(((EditText) v).length());
    }

    /** Clicks the nearest view that takes the click: one with a listener, clickable, or a row of an AdapterView. */
    private void click(View v) {
        for (View c = v; c != null; c = c.getParent() instanceof View ? (View) c.getParent() : null) {
            // A disabled view on the way up fails the command, and the failure is noted in the
            // output, where a tap on a phone would simply do nothing.
            if (!c.isEnabled()) throw new IllegalStateException("disabled");
            if (c.getParent() instanceof AdapterView && !(c.getParent() instanceof Spinner) && !c.hasOnClickListeners()) {
                AdapterView<?> av = (AdapterView<?>) c.getParent();
                int pos = av.getPositionForView(c);
                av.performItemClick(c, pos, av.getItemIdAtPosition(pos));
                return;
            }
            if (c.hasOnClickListeners() || c.isClickable()) { c.performClick(); return; }
        }
    }

    private void nav(int id) {
        NavigationView nv = (NavigationView) all(top().getWindow().getDecorView(), NavigationView.class).get(0);
        ((DrawerLayout) nv.getParent()).openDrawer(nv, false);
        nv.getMenu().performIdentifierAction(id, 0);
        ((DrawerLayout) nv.getParent()).closeDrawer(nv, false);
    }

    /** Pull to refresh: the layout shows its spinner and tells its listener, as after a drag down. */
    private void pull(View v) throws Exception {
        Field f = android.support.v4.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
        // SwipeRefreshLayout.setRefreshing(true) does not notify the listener, so the listener is
        // read by reflection and called, as the layout itself does after a drag.
        f.setAccessible(true);
        ((android.support.v4.widget.SwipeRefreshLayout) v).setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
    }

    private void menu(int id) {
        for (View t : all(top().getWindow().getDecorView(), Toolbar.class)) {
            if (((Toolbar) t).getMenu().findItem(id) != null) { ((Toolbar) t).getMenu().performIdentifierAction(id, 0); return; }
        }
        shadowOf(top()).clickMenuItem(id);
    }

    /** Answers the system's permission dialog the way the system does, through the activity result. */
    private void answer(boolean allow) {
        ShadowActivity.PermissionsRequest r = pendingPermission();
        if (r == null) throw new IllegalStateException("no permission request");
        mAnswered = r;
        int[] res = new int[r.requestedPermissions.length];
        Arrays.fill(res, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) shadowOf(mApp).grantPermissions(r.requestedPermissions);
        // On allow the permissions are first granted app-wide so later checks see them; the answer
        // then reaches onRequestPermissionsResult through the activity's permission-result path,
        // with one granted or denied value per requested permission.
        shadowOf(top()).internalCallDispatchActivityResult("@android:requestPermissions:", r.requestCode, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", r.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", res));
    }

    @SuppressWarnings("unchecked")
    private void push(String pairs) throws Exception {
        Bundle data = new Bundle();
        for (Matcher m = Pattern.compile("(\\w+)=(.*?)(?=\\s+\\w+=|$)").matcher(pairs); m.find(); ) data.putString(m.group(1), m.group(2));
        Class<Service> c = (Class<Service>) cls(PKG + ".push.MyGcmListenerService");
        // A new listener service is built for each push and onMessageReceived is called on it
        // directly, with gcm as the sender; nothing passes through Google's messaging service.
        c.getMethod("onMessageReceived", String.class, Bundle.class).invoke(Robolectric.buildService(c).create().get(), "gcm", data);
    }

    /** Switches of the stand-in servers started by run(): push on|off, closed on|off, expire. */
    private void server(String what, boolean on) {
        switch (what) {
            case "push": mServers.setPushAvailable(on); break;
            case "closed": mServers.setClosed(on); break;
            case "expire": mServers.expireTokens(); break;
            default: throw new IllegalArgumentException("server push|closed on|off, server expire");
        }
    }

    /** Puts a file of that many bytes on the phone's storage, where the file picker starts. */
    private static void file(String name, long size) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(new File(Environment.getExternalStorageDirectory(), name), "rw")) {
            f.setLength(size);
        }
    }

    private void alarms() throws Exception {
        AlarmManager am = (AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE);
        for (ShadowAlarmManager.ScheduledAlarm a : new ArrayList<>(shadowOf(am).getScheduledAlarms())) {
            // Only due alarms fire, each cancelled first; an alarm aimed at a receiver class gets
            // a new instance called directly, not a broadcast, so manifest filters and permissions
            // are not checked.
            if (a.getTriggerAtMs() > System.currentTimeMillis() || a.operation == null) continue;
            am.cancel(a.operation);
            Intent i = shadowOf(a.operation).getSavedIntent();
            if (i.getComponent() == null) a.operation.send();
            else ((BroadcastReceiver) Class.forName(i.getComponent().getClassName()).newInstance()).onReceive(mApp, i);
        }
    }

    // =============================================================================================
    // Activities and waiting
    // =============================================================================================

    private static Class<?> cls(String name) {
        try { return Class.forName(name); } catch (ClassNotFoundException e) { throw new RuntimeException(e); }
    }

    private Activity top() {
        if (mStack.isEmpty()) throw new IllegalStateException("app closed");
        return mStack.peek().mController.get();
    }

    @SuppressWarnings("unchecked")
    private void open(Intent i) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(i.getAction())) return;
        if (i.getComponent() == null) {
            ResolveInfo ri = mApp.getPackageManager().resolveActivity(i, 0);
            // An implicit intent that no activity resolves is not sent anywhere; it only appears
            // in the next dump.
            if (ri == null) { mNotes.append("-- intent outside the app: ").append(i).append('\n'); return; }
            i.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        Screen s = new Screen(), prev = mStack.peek();
        if (prev != null && prev.mResumed) { prev.mController.pause(); prev.mResumed = false; }
        s.mController = Robolectric.buildActivity((Class<Activity>) cls(i.getComponent().getClassName()), i).setup();
        s.mIntent = i;
        s.mCaller = prev;
        mStack.push(s);
        if (prev != null && !prev.mStopped) { prev.mController.stop(); prev.mStopped = true; }
    }

    private void close(Screen s) {
        if (s.mResumed) s.mController.pause();
        if (!s.mStopped) s.mController.stop();
        s.mController.destroy();
        mStack.remove(s);
        if (s.mCaller == null || !mStack.contains(s.mCaller)) return;
        try {
            ShadowActivity sa = shadowOf(s.mController.get());
            shadowOf(s.mCaller.mController.get()).receiveResult(s.mIntent, sa.getResultCode(), sa.getResultIntent());
        } catch (RuntimeException notForResult) {
            // started with startActivity: no result to give
        }
    }

    /** Waits, then plays what the system would: started activities and services, finishes, draws. */
    @SuppressWarnings("unchecked")
    private void settle() {
        // Each command gets 2 s of posted delays in all; a delay longer than what is left is not
        // run and stays queued, where a phone would run it later.
        mBudget = 2000;
        for (int round = 0; round < 50; round++) {
            boolean changed;
            try {
                waitIdle();
                roots();
                changed = !shadowOf(Looper.getMainLooper()).isIdle();
                for (Intent i; (i = shadowOf(mApp).getNextStartedActivity()) != null; changed = true) open(i);
                for (Intent i; (i = shadowOf(mApp).getNextStartedService()) != null; changed = true) {
                    Robolectric.buildService((Class<Service>) cls(i.getComponent().getClassName()), i).create().startCommand(0, 1);
                }
                for (Screen s : new ArrayList<>(mStack)) {
                    if (s.mController.get().isFinishing()) { close(s); changed = true; }
                }
                Screen t = mStack.peek();
                if (t != null && !t.mResumed) {
                    if (t.mStopped) t.mController.restart();
                    t.mController.resume();
                    t.mResumed = true;
                    t.mStopped = false;
                    changed = true;
                }
            } catch (Exception e) {
                note(e);
                changed = true;
            }
            if (!changed) return;
        }
    }

    /** Runs the main looper until it and the app's worker threads stay quiet ~300 ms; lets up to 2 s of posted delays pass. */
    private void waitIdle() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis(), quiet = start;
        while (System.currentTimeMillis() - quiet < 300) {
            long next = main.getNextScheduledTaskTime().toMillis();
            // Delays on other loopers (e.g. an image loader's batching) also wait on the device clock.
            for (Looper l : ShadowLooper.getAllLoopers()) {
                long t = shadowOf(l).getNextScheduledTaskTime().toMillis();
                if (t > 0 && (next == 0 || t < next)) next = t;
            }
            long delay = Math.max(next - SystemClock.uptimeMillis(), 1);
            boolean busy = busy();
            if (!main.isIdle()) {
                main.idle();
            } else if (!busy && next > 0 && delay <= mBudget) {
                main.idleFor(Duration.ofMillis(delay));
                mBudget -= delay;
            } else {
                if (busy && System.currentTimeMillis() - start > 30000) { mNotes.append("!! still busy after 30 s\n"); return; }
                try { Thread.sleep(20); } catch (InterruptedException e) { return; }
                if (!busy) continue;
            }
            quiet = System.currentTimeMillis();
        }
    }

    /** An OkHttp call in flight, or another thread running the app's code. */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread()) continue;
            if (e.getKey().getName().startsWith("OkHttp http")) return true;
            for (StackTraceElement f : e.getValue()) if (f.getClassName().startsWith(PKG + ".") && !f.getClassName().startsWith(Device.class.getName())) return true;
        }
        return false;
    }

    private void note(Exception e) {
        Throwable c = e;
        while (c.getCause() != null) c = c.getCause();
        e.printStackTrace();
        mNotes.append("!! ").append(c).append('\n');
    }

    // =============================================================================================
    // Screen
    // =============================================================================================

    /** Dialogs showing over the current activity. */
    private List<Dialog> dialogs() {
        List<Dialog> d = new ArrayList<>();
        for (Dialog x : ShadowDialog.getShownDialogs()) {
            Context c = x.getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (x.isShowing() && (!(c instanceof Activity) || !mStack.isEmpty() && c == top())) d.add(x);
        }
        return d;
    }

    /** The windows shown, laid out tall (so every list row exists) and drawn. */
    private List<View> roots() {
        List<View> r = new ArrayList<>();
        if (!mStack.isEmpty()) r.add(top().getWindow().getDecorView());
        for (Dialog d : dialogs()) r.add(d.getWindow().getDecorView());
        for (View v : r) {
            int w = v.getWidth() > 0 ? v.getWidth() : v.getResources().getDisplayMetrics().widthPixels;
            v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(TALL, View.MeasureSpec.EXACTLY));
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + w, v.getTop() + TALL);
            v.getViewTreeObserver().dispatchOnPreDraw();
            v.draw(new Canvas());
        }
        return r;
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) mApp.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private ShadowActivity.PermissionsRequest pendingPermission() {
        ShadowActivity.PermissionsRequest r = mStack.isEmpty() ? null : shadowOf(top()).getLastRequestedPermission();
        return r == mAnswered ? null : r;
    }

    public String show() {
        StringBuilder sb = new StringBuilder(mNotes);
        mNotes.setLength(0);
        sb.append("== ").append(mStack.isEmpty() ? "(app closed)" : top().getClass().getSimpleName()).append('\n');
        Map<String, Integer> seen = new HashMap<>();
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) dump(roots.get(i), sb.append(i > 0 ? "-- dialog\n" : ""), "  ", seen);
        if (ShadowToast.shownToastCount() > mToasts) {
            mToasts = ShadowToast.shownToastCount();
            sb.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        for (Notification n : notifications()) {
            sb.append("-- notification: ").append(n.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ").append(n.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        ShadowActivity.PermissionsRequest p = pendingPermission();
        if (p != null) sb.append("-- permission request: ").append(String.join(", ", p.requestedPermissions)).append(" (allow/deny)\n");
        for (ShadowAlarmManager.ScheduledAlarm a : shadowOf((AlarmManager) mApp.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            sb.append("-- alarm at ").append(new Date(a.getTriggerAtMs())).append('\n');
        }
        return sb.toString();
    }

    private void dump(View v, StringBuilder sb, String ind, Map<String, Integer> seen) {
        if (v instanceof NavigationView) {
            sb.append(ind).append(name(v, seen)).append(": NavigationView\n");
            items(((NavigationView) v).getMenu(), sb, ind + "  ");
            for (int i = 0; i < ((NavigationView) v).getHeaderCount(); i++) dump(((NavigationView) v).getHeaderView(i), sb, ind + "  ", seen);
            return;
        }
        if (!shown(v)) return;
        String id = name(v, seen), what = null, cls = (v.getClass().isAnonymousClass() ? v.getClass().getSuperclass() : v.getClass()).getSimpleName();
        if (v instanceof TextView && (id != null || ((TextView) v).length() > 0)) {
            TextView t = (TextView) v;
            what = cls + (v instanceof Checkable ? (((Checkable) v).isChecked() ? " [x]" : " [ ]") : "") + " \"" + t.getText().toString().replace("\n", "\\n") + "\""
                    + (t.length() == 0 && t.getHint() != null ? " (hint \"" + t.getHint() + "\")" : "");
        } else if (v instanceof RecyclerView) {
            what = cls + " (" + (((RecyclerView) v).getAdapter() == null ? 0 : ((RecyclerView) v).getAdapter().getItemCount()) + " items)";
        } else if (v instanceof AbsListView) {
            what = cls + " (" + ((AbsListView) v).getCount() + " items)";
        } else if (v instanceof TabLayout) {
            what = cls + " (selected " + ((TabLayout) v).getSelectedTabPosition() + ")";
        } else if (v instanceof WebView) {
            String html = v instanceof RichEditor ? Objects.toString(((RichEditor) v).getHtml(), "") : shadowOf((WebView) v).getLastLoadDataWithBaseURL() == null ? null : shadowOf((WebView) v).getLastLoadDataWithBaseURL().data;
            if (html == null && shadowOf((WebView) v).getLastLoadedUrl() != null) html = page(shadowOf((WebView) v).getLastLoadedUrl());
            what = cls + " \"" + (html == null ? "" : html.replace("\n", "\\n")) + "\"";
        } else if (v instanceof Chart) {
            what = v.toString();
        } else if (v instanceof com.alamkanak.weekview.WeekView) {
            com.alamkanak.weekview.WeekView w = (com.alamkanak.weekview.WeekView) v;
            what = cls + String.format(" (%d day(s) from %tF)", w.getNumberOfVisibleDays(), w.getFirstVisibleDay());
            Map<String, Integer> colours = new HashMap<>();
            for (String e : events(v, colours).keySet()) what += "\n" + ind + "  event \"" + e.replace("\n", "\\n") + "\"" + String.format(" #%06x", colours.get(e) & 0xffffff);
        } else if (v instanceof CompactCalendarView && v.getHeight() > 0) {
            what = cls + String.format(" %tY-%<tm", ((CompactCalendarView) v).getFirstDayOfCurrentMonth());
            for (String d : days(v).keySet()) what += "\n" + ind + "  day \"" + d + "\"";
        } else if (v instanceof Toolbar && ((Toolbar) v).getMenu().size() > 0 || v instanceof Spinner || (v instanceof ImageView || v.hasOnClickListeners()) && id != null) {
            what = cls;
            if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
                android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
                String d = res(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
                what += " (image " + b.getWidth() + "x" + b.getHeight() + (d == null ? "" : " " + d) + ")";
            }
        }
        if (what != null) sb.append(ind).append(id == null ? "" : id + ": ").append(what).append('\n');
        if (v instanceof Toolbar) items(((Toolbar) v).getMenu(), sb, ind + "  menu ");
        if (!(v instanceof ViewGroup)) return;
        boolean list = v instanceof RecyclerView || v instanceof AdapterView && !(v instanceof Spinner);
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (!list) { dump(((ViewGroup) v).getChildAt(i), sb, ind, seen); continue; }
            StringBuilder row = new StringBuilder();
            dump(((ViewGroup) v).getChildAt(i), row, "", seen);
            if (row.length() > 0) sb.append(ind).append("  row ").append(i).append(": ").append(row.toString().trim().replace("\n", " | ")).append('\n');
        }
    }

    /** What a web view shows for a loaded URL: the page from the (loopback) server. */
    private static String page(String url) {
        try (InputStream in = new java.net.URL(url).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "(" + e + ")";
        }
    }

    private void items(Menu m, StringBuilder sb, String ind) {
        for (int i = 0; i < m.size(); i++) {
            MenuItem it = m.getItem(i);
            if (!it.isVisible()) continue;
            sb.append(ind).append(res(it.getItemId()) != null ? res(it.getItemId()) : it.getItemId()).append(": \"").append(it.getTitle()).append("\"\n");
            if (it.hasSubMenu()) items(it.getSubMenu(), sb, ind + "  ");
        }
    }

    /** The id's name, with #n from the second view of that name on (the order of the screen). */
    private String name(View v, Map<String, Integer> seen) {
        String n = res(v.getId());
        if (n == null) return null;
        int k = seen.merge(n, 1, Integer::sum);
        return k > 1 ? n + "#" + k : n;
    }

    private String res(int id) {
        if (id <= 0xffff) return null;
        try { return mApp.getResources().getResourceEntryName(id); } catch (RuntimeException e) { return null; }
    }

    private int id(String name) {
        if (name.matches("\\d+")) return Integer.parseInt(name);
        int id = mApp.getResources().getIdentifier(name, "id", PKG);
        return id != 0 ? id : mApp.getResources().getIdentifier(name, "id", "android");
    }

    // =============================================================================================
    // Finding views
    // =============================================================================================

    private View find(String spec) {
        Map<String, Integer> seen = new HashMap<>();
        for (View r : roots()) {
            for (View v : all(r, View.class)) {
                String n = name(v, seen);
                if (n != null && (spec.equals(n) || spec.equals(n + "#1"))) return v;
            }
        }
        throw new IllegalArgumentException("no view " + spec);
    }

    /** The view showing that text (top window first); week view events, chart x labels and notifications are touched here. */
    private View findText(String text) throws PendingIntent.CanceledException {
        List<View> roots = roots();
        Collections.reverse(roots);
        for (View r : roots) {
            List<View> l = texts(all(r, TextView.class), text);
            if (!l.isEmpty()) return l.get(0);
        }
        for (View r : roots) {
            for (View v : all(r, com.alamkanak.weekview.WeekView.class)) {
                RectF f = events(v, new HashMap<>()).get(text.replace("\\n", "\n"));
                if (f != null) return touch(v, f.centerX(), f.centerY());
            }
            for (View v : all(r, CompactCalendarView.class)) {
                float[] f = days(v).get(text);
                if (f != null && v.getHeight() > 0) return touch(v, f[0], f[1]);
            }
            for (View v : all(r, Chart.class)) {
                List<String> x = ((Chart<?>) v).getData() == null ? Collections.emptyList() : ((Chart<?>) v).getData().getXVals();
                if (x.contains(text)) return touch(v, (x.indexOf(text) + 0.5f) * v.getWidth() / x.size(), v.getHeight() / 2f);
            }
        }
        for (Notification n : notifications()) {
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT))) && n.contentIntent != null) {
                n.contentIntent.send();
                return null;
            }
        }
        throw new IllegalArgumentException("no text " + text);
    }

    private static List<View> texts(List<View> views, String text) {
        List<View> l = new ArrayList<>();
        for (View v : views) if (((TextView) v).getText().toString().replace("\n", "\\n").equals(text)) l.add(v);
        return l;
    }

    private static View touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return null;
    }

    /** The month calendar's days with events, by "yyyy-mm-dd", with where the library reads a tap on them. */
    private static Map<String, float[]> days(View month) {
        Map<String, float[]> m = new TreeMap<>();
        Object c = field(month, CompactCalendarView.class, "compactCalendarController");
        Calendar first = Calendar.getInstance();
        first.setTime(((CompactCalendarView) month).getFirstDayOfCurrentMonth());
        int w = (int) field(c, c.getClass(), "widthPerDay"), h = (int) field(c, c.getClass(), "heightPerDay");
        int shift = (first.get(Calendar.DAY_OF_WEEK) - (int) field(c, c.getClass(), "firstDayOfWeekToDraw") + 7) % 7;
        for (com.github.sundeepk.compactcalendarview.domain.Event e : ((CompactCalendarView) month).getEventsForMonth(first.getTime())) {
            Calendar d = Calendar.getInstance();
            d.setTimeInMillis(e.getTimeInMillis());
            int n = d.get(Calendar.DAY_OF_MONTH) - 1 + shift;
            m.put(String.format("%tF", d), new float[]{n % 7 * w + (int) field(c, c.getClass(), "paddingWidth") + (int) field(c, c.getClass(), "paddingRight")
                    - (int) field(c, c.getClass(), "paddingLeft"), (n / 7 + 1) * h + (int) field(c, c.getClass(), "paddingHeight")});
        }
        return m;
    }

    /** The week view's events drawn on screen, by "yyyy-mm-dd hh:mm title", with where they are (and their colours). */
    private static Map<String, RectF> events(View weekView, Map<String, Integer> colours) {
        Map<String, RectF> m = new TreeMap<>();
        List<?> rects = (List<?>) field(weekView, com.alamkanak.weekview.WeekView.class, "mEventRects");
        for (Object r : rects == null ? Collections.emptyList() : rects) {
            WeekViewEvent e = (WeekViewEvent) field(r, r.getClass(), "originalEvent");
            String k = String.format("%tF %<tR %s", e.getStartTime(), e.getName()).trim();
            if (field(r, r.getClass(), "rectF") != null && m.putIfAbsent(k, (RectF) field(r, r.getClass(), "rectF")) == null) colours.put(k, e.getColor());
        }
        return m;
    }

    private static Object field(Object o, Class<?> c, String name) {
        try {
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Visible, and of a ViewPager only the page that it has scrolled to. */
    private static boolean shown(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (!(v.getParent() instanceof ViewPager) || ((ViewPager.LayoutParams) v.getLayoutParams()).isDecor) return true;
        ViewPager vp = (ViewPager) v.getParent();
        return Math.abs(v.getLeft() - vp.getPaddingLeft() - vp.getScrollX()) <= 1;
    }

    /** Shown views of that class under v (v included), in screen order; the drawer counts as shown. */
    private static List<View> all(View v, Class<?> c) {
        List<View> l = new ArrayList<>();
        if (!shown(v) && !(v instanceof NavigationView)) return l;
        if (c.isInstance(v)) l.add(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) l.addAll(all(((ViewGroup) v).getChildAt(i), c));
        return l;
    }
}
