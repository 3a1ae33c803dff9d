package com.wellenor.taptapnew4.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.wellenor.taptapnew4.Phone;
import com.wellenor.taptapnew4.R;
import com.wellenor.taptapnew4.activities.MainActivity;
import com.wellenor.taptapnew4.activities.VerifyoneActivity;
import com.wellenor.taptapnew4.addmoney.AddMoneyActivity;
import com.wellenor.taptapnew4.addmoney.BankAddMoneyMain;
import com.wellenor.taptapnew4.addmoney.BankTranfer;
import com.wellenor.taptapnew4.addmoney.MixTransactionMethod;
import com.wellenor.taptapnew4.addmoney.MobileBankingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import backend.BackendStub;

/**
 * Drives the send screen end to end against BackendStub serving a copy of stubs/data.
 */
@RunWith(RobolectricTestRunner.class)
public class SendFragementTest {
    /**
     * Phone numbers of users in the shipped users.json. OFF carries a serveroff text; BLOCKED gets
     * the block dialog.
     */
    static final String APPROVED = "01711000001", PENDING = "01711000002", BLOCKED = "01711000003", OFF = "01711000004";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    Path data;
    BackendStub backend;
    MainActivity activity;

    @Before
    public void startBackend() throws Exception {
        // A per-test copy lets tests rewrite or delete data files without touching stubs/data. The
        // stub rereads files on each request, so edits made before open take effect.
        data = folder.getRoot().toPath();
        try (var files = Files.list(Paths.get("stubs/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, data.resolve(file.getFileName()));
            }
        }
        backend = Phone.backend(data);
    }

    @After
    public void stopBackend() {
        // Each test binds the same port, so a server left running would make the next test's bind
        // fail.
        backend.stop();
    }

    /** Signs the user in, starts the app and waits until the screen has loaded the balance, rates and history. */
    SendFragement open(String number, String lan, String country, String userStatus) throws Exception {
        Phone.signIn(number, "Rahim Uddin", lan, country, userStatus);
        activity = Phone.launch(MainActivity.class);
        SendFragement f = (SendFragement) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Fails the test if the loads have not arrived within ten seconds.
        assertTrue(Phone.until(() -> f.HistoryRecylerView.getAdapter() != null
                && f.recyclerView.getAdapter() != null && f.tvBalance.getText().length() > 0));
        return f;
    }

    SharedPreferences preferences() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(R.string.app_name + "", Context.MODE_PRIVATE);
    }

    Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void startShowsTheSendScreen() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        assertSame(f.getView(), ((ViewGroup) activity.findViewById(R.id.container)).getChildAt(0));
        assertTrue(f.getView().isShown());
    }

    @Test
    public void headerShowsNameAndTheUsersBalance() throws Exception {
        SendFragement f = open(OFF, "eng", "+966", "Approve");
        assertEquals("Rahim Uddin", f.nameText.getText().toString());
        // The balance is shown as a double after the taka sign, so 2300 reads "2300.0".
        assertEquals("৳ 2300.0", f.tvBalance.getText().toString());
    }

    @Test
    public void approvedUserHasNoVerificationCard() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        assertEquals(View.GONE, f.verifyLayout.getVisibility());
        assertEquals("Profile Complete", f.profile.getText().toString());
    }

    @Test
    public void verificationCardUploadsAndCloses() throws Exception {
        SendFragement f = open(PENDING, "eng", "+966", "Pending");
        assertEquals(View.VISIBLE, f.verifyLayout.getVisibility());
        // A pending user gets an empty profile line instead of "Profile Complete".
        assertEquals("", f.profile.getText().toString());
        f.uploadIdButton.performClick();
        assertEquals(VerifyoneActivity.class.getName(), next().getComponent().getClassName());
        f.close.performClick();
        assertEquals(View.GONE, f.verifyLayout.getVisibility());
    }

    @Test
    public void englishTexts() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        assertEquals("Recent Seccessfull History", f.text4.getText().toString());
        assertEquals("UPLOAD ID", f.uploadIdButton.getText().toString());
        assertEquals("Add Money", text(historyRow(f, 0), R.id.type));
    }

    @Test
    public void otherLanguagesGetBengaliTexts() throws Exception {
        // Any lan other than "eng" selects the Bengali texts; "bn" is just one such value.
        SendFragement f = open(APPROVED, "bn", "+966", "Approve");
        assertEquals("রিসেন্ট সাকসেস বিবরণী", f.text4.getText().toString());
        assertEquals("প্রোমো কোড আছে?", f.promoButton.getText().toString());
        assertEquals("উইথড্র", text(historyRow(f, 1), R.id.type));
        assertEquals("টিআরএক্স আইডিঃ TX1002", text(historyRow(f, 1), R.id.trxText));
        assertEquals("ডেলিভার্ড", text(historyRow(f, 1), R.id.text1));
    }

    @Test
    public void saudiUserGetsHomeRateAndOtherCurrencies() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        assertEquals("SAR 100", f.priceText.getText().toString());
        assertEquals("SAR", f.countryText.getText().toString());
        assertEquals(com.hbb20.R.drawable.flag_saudi_arabia, shadowOf(f.flag.getDrawable()).getCreatedFromResId());
        // The home currency is left out, so two other currencies remain.
        assertEquals(2, f.recyclerView.getAdapter().getItemCount());
        assertEquals("BDT", f.countryText2.getText().toString());
        assertEquals("Bangladesh", f.textViewTitle.getText().toString());
        assertEquals("1 \u09b0\u09bf\u09df\u09be\u09b2 =  BDT 32.5", f.textViewDescription.getText().toString());
        assertTrue(Phone.until(() -> f.flag2.getDrawable() != null && f.imageView.getDrawable() != null));
    }

    @Test
    public void malaysianUserGetsMalaysianFlagAndRinggitLine() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+60", "Approve");
        assertEquals("MYR 100", f.priceText.getText().toString());
        assertEquals(com.hbb20.R.drawable.flag_malaysia, shadowOf(f.flag.getDrawable()).getCreatedFromResId());
        assertEquals("1 রিংগিত =  BDT 26.0", f.textViewDescription.getText().toString());
    }

    @Test
    public void currencyChooserSetsTheDestination() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        f.currButton.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        View malaysia = f.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // Each row gives BDT per one unit of its currency, here 26 for MYR.
        assertEquals("1 MYR = ৳ 26", text(malaysia, R.id.textViewDescription));
        malaysia.performClick();
        assertEquals("MYR", f.countryText2.getText().toString());
        // The cross rate is BDT per SAR over BDT per MYR: 32.5 / 26 = 1.25.
        assertEquals("1 SAR =  MYR 1.25", f.textViewDescription.getText().toString());
        assertFalse(sheet.isShowing());
        f.edInsertAmount.setText("26");
        // With MYR chosen, 26 SAR × 1.25 gives 32.5.
        assertEquals("32.5", f.edReceiveAmount.getText().toString());
    }

    @Test
    public void amountsConvertBothWays() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        f.edInsertAmount.setText("100");
        // With BDT chosen, 100 SAR × 32.5 = 3250.0.
        assertEquals("3250.0", f.edReceiveAmount.getText().toString());
        f.edReceiveAmount.setText("650");
        // The reverse direction divides: 650 / 32.5 = 20.0.
        assertEquals("20.0", f.edInsertAmount.getText().toString());
        f.edReceiveAmount.setText("abc");
        // Unparsable input, and a lone "." below, give "0.00" rather than an error.
        assertEquals("0.00", f.edInsertAmount.getText().toString());
        f.edInsertAmount.setText(".");
        assertEquals("0.00", f.edReceiveAmount.getText().toString());
    }

    @Test
    public void quickAmountsFillTheReceiveField() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        View[] cards = {f.fivehundred, f.oneThousand, f.fiveThousand, f.twentyFiveThosand};
        String[] amounts = {"500", "1000", "5000", "25000"};
        for (int i = 0; i < cards.length; i++) {
            cards[i].performClick();
            assertEquals(amounts[i], f.edReceiveAmount.getText().toString());
        }
        // Only the last card counts, and each card overwrites the field: 25000 / 32.5 =
        // 769.230769…, shown to four decimals.
        assertEquals("769.2308", f.edInsertAmount.getText().toString());
    }

    @Test
    public void operatorAndTransferTypeAreMarked() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        f.nagadButton.performClick();
        f.upaiButton.performClick();
        assertEquals("Upai", f.oprator);
        // The selected button gets a non-color drawable, and every other button falls back to a
        // plain color.
        assertFalse(f.upaiButton.getBackground() instanceof ColorDrawable);
        int light = activity.getColor(R.color.mainAppColorLight);
        assertEquals(light, ((ColorDrawable) f.nagadButton.getBackground()).getColor());
        f.typeCashout.performClick();
        assertEquals("Cash Out", f.trType);
        assertFalse(f.typeCashout.getBackground() instanceof ColorDrawable);
        f.typeSendMoney.performClick();
        assertEquals("Send Money", f.trType);
        int gray = activity.getColor(R.color.LightGray);
        assertEquals(gray, ((ColorDrawable) f.typeCashout.getBackground()).getColor());
    }

    @Test
    public void walletImagesOpenMobileBankingWithTheAmount() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        String[] amounts = {"500", "1000", "5000"};
        View[] images = {f.bkashImage, f.nagadImage, f.rocketImage};
        for (int i = 0; i < images.length; i++) {
            f.edReceiveAmount.setText(amounts[i]);
            images[i].performClick();
            assertEquals(MobileBankingActivity.class.getName(), next().getComponent().getClassName());
            // A static field is checked because the amount is handed over that way, not in the
            // intent.
            assertEquals(amounts[i], MobileBankingActivity.amountString);
        }
    }

    @Test
    public void nextOpensTheTransactionMethodWithTheAmount() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        f.oneThousand.performClick();
        f.next.performClick();
        assertEquals(MixTransactionMethod.class.getName(), next().getComponent().getClassName());
        assertEquals("1000", MixTransactionMethod.amount);
    }

    @Test
    public void nextWithoutAmountAsksForOne() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        f.next.performClick();
        assertEquals("Enter Amount", ShadowToast.getTextOfLatestToast());
        // With no amount, no screen is started.
        assertNull(next());
    }

    @Test
    public void addMoneyAndPromoCodeOpenTheirScreens() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        f.addMoney.performClick();
        assertEquals(AddMoneyActivity.class.getName(), next().getComponent().getClassName());
        f.promoButton.performClick();
        assertEquals(BankAddMoneyMain.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void tickerShowsANewTransactionEveryFourSeconds() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        String shown = f.transactionText.getText().toString();
        long start = SystemClock.uptimeMillis();
        int changes = 0;
        // Robolectric's paused looper moves uptimeMillis forward by each idleFor, so 400 steps of
        // 100 ms cover 40 s.
        while (SystemClock.uptimeMillis() - start < 40000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            String now = f.transactionText.getText().toString();
            // Expected pattern: "+", digits, three more digits, five stars, a lowercase name, then
            // a five-digit taka amount.
            assertTrue(now, now.matches("\\+\\d+\\d{3}\\*{5} [a-z ]+: ৳ \\d{5}"));
            changes += now.equals(shown) ? 0 : 1;
            shown = now;
        }
        // 40 000 ms / 4000 is about ten changes. The tolerance of one allows a boundary tick, or
        // two equal texts in a row counting as one.
        assertEquals((SystemClock.uptimeMillis() - start) / 4000.0, changes, 1.0);
    }

    @Test
    public void noticeShowsInADialogThatItsButtonCloses() throws Exception {
        open(APPROVED, "eng", "+966", "Approve");
        // The notice comes back through Volley, so the dialog appears only after the answer.
        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Offices are closed on Friday; transfers still run.",
                ((TextView) dialog.findViewById(R.id.notice)).getText().toString());
        ((Button) dialog.findViewById(R.id.button)).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void incentiveIsRead() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        assertTrue(Phone.until(() -> f.intensive.equals("2.5")));
    }

    @Test
    public void errorAnswersShowNoNoticeAndLeaveTheIncentive() throws Exception {
        // An empty settings file makes the stub answer with an "error" key holding "no notice" and
        // "no intensive", which the app prints.
        Files.writeString(data.resolve("settings.properties"), "");
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            SendFragement f = open(APPROVED, "eng", "+966", "Approve");
            assertTrue(Phone.until(() -> printed.toString().contains("Error: no notice")
                    && printed.toString().contains("Error: no intensive")));
            // A failed read leaves the default incentive.
            assertEquals("0.0", f.intensive);
            assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof AlertDialog));
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void blockedUserGetsTheBlockDialogWhichClosesTheApp() throws Exception {
        // Emptying settings keeps the notice dialog from appearing and becoming the latest dialog
        // in place of the block dialog.
        Files.writeString(data.resolve("settings.properties"), "");
        open(BLOCKED, "eng", "+966", "Pending");
        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().startsWith("Taptap Send Limited"));
        // The positive button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        open(BLOCKED, "eng", "+966", "Pending");
        // Waits for a new block dialog, because the first one is still in the shown list.
        assertTrue(Phone.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != dialog));
        // Cancelling must also finish the activity, not just the button.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void serverOffIsKeptAndAnEmptyOneRemoved() throws Exception {
        open(OFF, "eng", "+966", "Approve");
        // The serveroff text from the user's record is stored in preferences.
        assertEquals("Transfers pause tonight from 1 to 3 AM.", preferences().getString("serveroff", null));
        open(APPROVED, "eng", "+966", "Approve");
        // A user without serveroff removes the key, and the next open checks this also clears a
        // stale value.
        assertTrue(Phone.until(() -> !preferences().contains("serveroff")));
        preferences().edit().putString("serveroff", "old").commit();
        open(PENDING, "eng", "+966", "Pending");
        assertTrue(Phone.until(() -> !preferences().contains("serveroff")));
    }

    View historyRow(SendFragement f, int position) {
        // Rows exist only after layout; before that findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return f.HistoryRecylerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void historyListsTheUsersTransactions() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        assertEquals(4, f.HistoryRecylerView.getAdapter().getItemCount());
        // The transaction id shows only where the record has one, and negative amounts after the
        // first row are red.
        String[][] rows = {{"Add Money", "+5000", "2026-12-01 10:15", ""}, {"Withdraw", "-1200", "2026-12-02 14:40", "TRXID: TX1002"},
                {"Pay Bill", "-650", "2026-12-04 18:20", ""}, {"Mobile Recharge", "-100", "2026-12-05 20:00", ""}};
        for (int i = 0; i < rows.length; i++) {
            View row = historyRow(f, i);
            assertEquals(rows[i][0], text(row, R.id.type));
            assertEquals(rows[i][1], text(row, R.id.amount));
            assertEquals(rows[i][2], text(row, R.id.date));
            assertEquals(rows[i][3], text(row, R.id.trxText));
            assertEquals("Delivered", text(row, R.id.text1));
            assertEquals(i > 0, ((TextView) row.findViewById(R.id.amount)).getCurrentTextColor() == Color.RED);
        }
        RecyclerView.ViewHolder recycled = f.HistoryRecylerView.findViewHolderForAdapterPosition(1);
        ((RecyclerView.Adapter) f.HistoryRecylerView.getAdapter()).bindViewHolder(recycled, 0);
        assertEquals("", text(recycled.itemView, R.id.trxText));
        assertNotEquals(Color.RED, ((TextView) recycled.itemView.findViewById(R.id.amount)).getCurrentTextColor());
    }

    @Test
    public void recreatedViewListsEachRateAndTransactionOnce() throws Exception {
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        // Detach and attach rebuild the view, and a reload must not append to the old lists.
        activity.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        assertTrue(Phone.until(() -> f.HistoryRecylerView.getAdapter() != null && f.recyclerView.getAdapter() != null));
        assertEquals(4, f.HistoryRecylerView.getAdapter().getItemCount());
        assertEquals(2, f.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void failedLoadsCloseTheirLoadingDialogs() throws Exception {
        // Missing files make the stub answer 404, and each loading dialog must still close on the
        // error.
        for (String file : new String[] {"rates.json", "transactions.json", "settings.properties"}) {
            Files.delete(data.resolve(file));
        }
        Phone.signIn(APPROVED, "Rahim Uddin", "eng", "+966", "Approve");
        activity = Phone.launch(MainActivity.class);
        assertTrue(Phone.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing)));
    }

    static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void leavingTheScreenStopsItsTickerAndLoads() throws Exception {
        long before = volleyThreads();
        SendFragement f = open(APPROVED, "eng", "+966", "Approve");
        // One Volley request queue starts four NetworkDispatcher threads by default.
        assertEquals(before + 4, volleyThreads());
        var fragments = activity.getSupportFragmentManager();
        fragments.beginTransaction().detach(f).commitNow();
        fragments.beginTransaction().attach(f).commitNow();
        String shown = f.transactionText.getText().toString();
        fragments.beginTransaction().remove(f).commitNow();
        // Gives in-flight requests real time to finish after removal.
        Thread.sleep(1000);
        // Five seconds is longer than the four-second ticker period, so a ticker still running
        // would change the text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(shown, f.transactionText.getText().toString());
        // The threads end only after the fragment's queue is stopped.
        assertTrue(Phone.until(() -> volleyThreads() == before));
    }

    @Test
    public void openedScreensShowTheAmountTheyAreHanded() throws Exception {
        SendFragement f = open(PENDING, "eng", "+966", "Pending");
        f.fivehundred.performClick();
        f.bkashImage.performClick();
        f.next.performClick();
        f.uploadIdButton.performClick();
        f.addMoney.performClick();
        f.promoButton.performClick();
        BankTranfer.amountString = "500";
        // next() returns the most recently started screen first, so the order is the reverse of
        // the clicks. BankTranfer is not started by the fragment, so it is built directly after
        // its static field is set.
        Intent[] intents = {next(), next(), next(), next(), next(), new Intent(activity, BankTranfer.class)};
        String[] titles = {"Promo Code", "Add Money", "Verify ID", "Transaction Method", "Mobile Banking", "Bank Transfer"};
        for (int i = 0; i < intents.length; i++) {
            var screen = Robolectric.buildActivity(
                    Class.forName(intents[i].getComponent().getClassName()).asSubclass(android.app.Activity.class), intents[i])
                    .setup().get();
            assertEquals(titles[i], screen.getTitle().toString());
            TextView amount = screen.findViewById(R.id.amountText);
            // Only the transaction, mobile banking and bank transfer screens show the amount.
            assertEquals(i > 2 ? "500" : "", amount.getText().toString());
        }
    }
}
