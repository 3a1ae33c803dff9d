package com.wellenor.taptapnew4.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.wellenor.taptapnew4.R;
import com.wellenor.taptapnew4.activities.VerifyoneActivity;
import com.wellenor.taptapnew4.addmoney.AddMoneyActivity;
import com.wellenor.taptapnew4.addmoney.BankAddMoneyMain;
import com.wellenor.taptapnew4.addmoney.BankTranfer;
import com.wellenor.taptapnew4.addmoney.MixTransactionMethod;
import com.wellenor.taptapnew4.addmoney.MobileBankingActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendFragement extends Fragment {
    BottomSheetDialog bottomSheetDialog;
    CardView fiveThousand;
    CardView oneThousand;
    CardView twentyFiveThosand;
    CardView fivehundred, addMoney;
    EditText edInsertAmount, edMobNum;
    EditText edReceiveAmount;
    ImageView flag, flag2,close;
    LinearLayout countryButton, bkashButton, nagadButton, rocketButton, upaiButton;
    TextView countryText,profile;
    RecyclerView recyclerView;
    Handler tickerHandler = new Handler();
    TextView typeSendMoney, typeCashout,uploadIdButton,text2,text3,text4,text22,text11;
    TextView nameText,transactionText;
    ArrayList<HashMap<String, String>> arrayList = new ArrayList<>();
    float homeExRate = 1F, destinationExRate = 1F;
    HashMap<String, String> hashMap;
    TextView countryText2, text1,promoButton;
    ImageView imageView;
    TextView textViewTitle, textViewDescription;
    CardView verifyLayout;
    CardView currButton,bkash,nagad,rocket,next;
    String intensive = "0.0";
    String trType = "";
    TextView tvBalance;
    private Handler handler;
    ImageView bkashImage,nagadImage,rocketImage;
    TextView priceText;
    private Runnable runnable;
    private ViewPager2 viewPager;
    String oprator = "";
    double totall;
    SharedPreferences.Editor editor;
    Random random = new Random();
    String[] countryCodes = {"+971", "+96", "+44", "+1", "+91"};
    String[] transactionTypes = {"added balance successfully", "withdraw successful", "bank transfer successful", "payment received"};
    boolean isEditingInsert = false;
    boolean isEditingReceive = false;
    ArrayList<HashMap<String, String>> HistoryArraylist = new ArrayList<>();
    HashMap<String, String> HistoryHashMap;
    RecyclerView HistoryRecylerView;
    SharedPreferences sharedPreferences;
    RequestQueue requestQueue;
    // Runnable to show new transaction every 4 seconds
    Runnable showNextTransaction = new Runnable() {
        @Override
        public void run() {
            String randomCode = countryCodes[random.nextInt(countryCodes.length)];
            String randomNumber = (random.nextInt(900) + 100) + "*****";
            String randomTransaction = transactionTypes[random.nextInt(transactionTypes.length)];
            int randomAmount = 50000 + random.nextInt(50000); // amount from 50,000 to 99,999

            String message = randomCode + randomNumber + " " + randomTransaction + ": ৳ " + randomAmount;

            transactionText.setText(message);

            // Fade-in animation
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);
            fadeIn.setRepeatCount(1);
            fadeIn.setRepeatMode(Animation.REVERSE);
            transactionText.startAnimation(fadeIn);

            tickerHandler.postDelayed(this, 4000);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestQueue = Volley.newRequestQueue(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        tickerHandler.removeCallbacks(showNextTransaction);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.cancelAll(request -> true);
        requestQueue.stop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_send_fragement, container, false);
        sharedPreferences = getActivity().getSharedPreferences(R.string.app_name + "", Context.MODE_PRIVATE);
        editor= sharedPreferences.edit();
        flag = v.findViewById(R.id.flag);
        addMoney = v.findViewById(R.id.addMoney);
        countryText = v.findViewById(R.id.countryText);
        countryButton = v.findViewById(R.id.countryButton);
        edInsertAmount = v.findViewById(R.id.edInsertAmount);
        edReceiveAmount = v.findViewById(R.id.edReceiveAmount);
        next = v.findViewById(R.id.nextButton);
        edMobNum = v.findViewById(R.id.edMobNum);
        profile = v.findViewById(R.id.profile);
        typeSendMoney = v.findViewById(R.id.typeSendMoney);
        typeCashout = v.findViewById(R.id.typeCashout);
        twentyFiveThosand = v.findViewById(R.id.twentyFiveThosand);
        uploadIdButton = v.findViewById(R.id.uploadIdButton);
        text22 = v.findViewById(R.id.text22);
        text11 = v.findViewById(R.id.text11);
        verifyLayout = v.findViewById(R.id.verifyLayout);
        tvBalance = v.findViewById(R.id.tvBalance);
        nameText = v.findViewById(R.id.nameText);
        bkashButton = v.findViewById(R.id.bkashButton);
        transactionText = v.findViewById(R.id.transactionText);
        priceText = v.findViewById(R.id.priceText);
        nagadButton = v.findViewById(R.id.nagadButton);
        rocketButton = v.findViewById(R.id.rocketButton);
        upaiButton = v.findViewById(R.id.upaiButton);
        textViewTitle = v.findViewById(R.id.textViewTitle);
        textViewDescription = v.findViewById(R.id.textViewDescription);
        imageView = v.findViewById(R.id.imageView);
        flag2 = v.findViewById(R.id.flag2);
        countryText2 = v.findViewById(R.id.countryText2);
        currButton = v.findViewById(R.id.currButton);
        text1 = v.findViewById(R.id.text1);
        promoButton = v.findViewById(R.id.promoButton);
        text2 = v.findViewById(R.id.text2);
        HistoryRecylerView = v.findViewById(R.id.HistoryRecylerView);
        text3 = v.findViewById(R.id.text3);
        bkashImage = v.findViewById(R.id.bkashImage);
        nagadImage = v.findViewById(R.id.nagadImage);
        rocketImage = v.findViewById(R.id.rocketImage);
        text4 = v.findViewById(R.id.text4);
        close = v.findViewById(R.id.close);
        if (sharedPreferences.getString("userStatus","").equals("Approve")){
            verifyLayout.setVisibility(View.GONE);
            profile.setText("Profile Complete");
        }

        nameText.setText(sharedPreferences.getString("name",""));
        addMoney.setOnClickListener(v1->{
            startActivity(new Intent(getActivity(), AddMoneyActivity.class));
        });

        getBalance(sharedPreferences.getString("number",""));
        if (sharedPreferences.getString("lan","").equals("eng")){
            text1.setText("Recipents get an extra 2.5% on their transfer");
            promoButton.setText("HAVE A PROMO CODE");
            text2.setText("Sending money to Bangladesh is easy");
            text3.setText("Super fast, no fee transfer to mobile wallets and banks");
            text4.setText("Recent Seccessfull History");
            text11.setText("Verification needed");
            uploadIdButton.setText("UPLOAD ID");
            text22.setText("For your security, please upload your ID. You can send money after this one-time account verification.");
        }else {
            text1.setText("রিসিপিন্টরা তাদের ট্রান্সফারে অতিরিক্ত ২.৫% পাবেন");
            promoButton.setText("প্রোমো কোড আছে?");
            text2.setText("এখন সেন্ড মানি করুন নিজ দেশে খুব সহজেই");
            text3.setText("\u0996\u09c1\u09ac \u09a6\u09cd\u09b0\u09c1\u09a4, \u09ae\u09cb\u09ac\u09be\u0987\u09b2 \u0993\u09af\u09bc\u09be\u09b2\u09c7\u099f \u098f\u09ac\u0982 \u09ac\u09cd\u09af\u09be\u0999\u09cd\u0995\u09c7 \u0995\u09cb\u09a8\u0993 \u09ab\u09bf \u099b\u09be\u09a1\u09bc\u09be\u0987 \u09b8\u09cd\u09a5\u09be\u09a8\u09be\u09a8\u09cd\u09a4\u09b0");
            text4.setText("রিসেন্ট সাকসেস বিবরণী");
            text11.setText("\u09ad\u09c7\u09b0\u09bf\u09ab\u09bf\u0995\u09c7\u09b6\u09a8 \u09aa\u09cd\u09b0\u09df\u09cb\u099c\u09a8");
            uploadIdButton.setText("আপলোড আইডি");
            text22.setText("আপনার নিরাপত্তার জন্য, অনুগ্রহ করে আপনার আইডি আপলোড করুন। এই একককালীন অ্যাকাউন্ট যাচাইকরণের পরে আপনি টাকা পাঠাতে পারবেন।");
        }

        close.setOnClickListener(v1->{
            verifyLayout.setVisibility(View.GONE);
        });
        uploadIdButton.setOnClickListener(v1->{
            startActivity(new Intent(getActivity(), VerifyoneActivity.class));
        });
        bkashImage.setOnClickListener(v1->{
            MobileBankingActivity.amountString = edReceiveAmount.getText().toString().trim();
            startActivity(new Intent(getActivity(), MobileBankingActivity.class));
        });
        nagadImage.setOnClickListener(v1->{
            MobileBankingActivity.amountString = edReceiveAmount.getText().toString().trim();
            startActivity(new Intent(getActivity(), MobileBankingActivity.class));
        });
        rocketImage.setOnClickListener(v1->{
            MobileBankingActivity.amountString = edReceiveAmount.getText().toString().trim();
            startActivity(new Intent(getActivity(), MobileBankingActivity.class));
        });
        typeSendMoney.setOnClickListener(v1 -> TypeButton(typeSendMoney));
        typeCashout.setOnClickListener(v1 -> TypeButton(typeCashout));
        fiveThousand = v.findViewById(R.id.fiveThousand);
        oneThousand = v.findViewById(R.id.oneThousand);
        fivehundred = v.findViewById(R.id.fivehundred);
        twentyFiveThosand.setOnClickListener(v1 -> TkButton(twentyFiveThosand, "25000"));
        fiveThousand.setOnClickListener(v1 -> TkButton(fiveThousand, "5000"));
        oneThousand.setOnClickListener(v1 -> TkButton(oneThousand, "1000"));
        fivehundred.setOnClickListener(v1 -> TkButton(fivehundred, "500"));
        bkashButton.setOnClickListener(v1 -> oparatorbuton(bkashButton, "Bkash"));
        nagadButton.setOnClickListener(v1 -> oparatorbuton(nagadButton, "Nagad"));
        rocketButton.setOnClickListener(v1 -> oparatorbuton(rocketButton, "Rocket"));
        upaiButton.setOnClickListener(v1 -> oparatorbuton(upaiButton, "Upai"));


        View dialogView = getLayoutInflater().inflate(R.layout.add_money_method_diolog_bottom, null);
        new BottomSheetDialog(getActivity()).setContentView(dialogView);
        bkash = dialogView.findViewById(R.id.bkash);
        nagad = dialogView.findViewById(R.id.nagad);
        rocket = dialogView.findViewById(R.id.rocket);
        CardView bankButton = dialogView.findViewById(R.id.bank);
        promoButton.setOnClickListener(v1->{
            startActivity(new Intent(getActivity(), BankAddMoneyMain.class));
        });
        bkash.setOnClickListener(v1 -> {
            MobileBankingActivity.amountString = edReceiveAmount.getText().toString().trim();
            startActivity(new Intent(getActivity(), MobileBankingActivity.class));
        });
        nagad.setOnClickListener(v1 -> {
            MobileBankingActivity.amountString = edReceiveAmount.getText().toString().trim();
            startActivity(new Intent(getActivity(), MobileBankingActivity.class));
        });
        rocket.setOnClickListener(v1 -> {
            MobileBankingActivity.amountString = edReceiveAmount.getText().toString().trim();
            startActivity(new Intent(getActivity(), MobileBankingActivity.class));
        });
        bankButton.setOnClickListener(v1->{
            BankTranfer.amountString = edReceiveAmount.getText().toString();
            startActivity(new Intent(getActivity(), BankTranfer.class));
        });
        next.setOnClickListener(v1->{
            String checkString = edReceiveAmount.getText().toString();


            if (checkString.isEmpty()) {
                Toast.makeText(getActivity(), "Enter Amount", Toast.LENGTH_SHORT).show();
                return;
            }else{

                MixTransactionMethod.amount = checkString;
                startActivity(new Intent(getActivity(), MixTransactionMethod.class));
            }

        });

        if (getActivity()!= null&&getContext() != null) {
            tickerHandler.post(showNextTransaction);

        }



        bottomSheetDialog = new BottomSheetDialog(getActivity());
        View countryDialogView = getLayoutInflater().inflate(R.layout.country_list_diolog, null);
        recyclerView = countryDialogView.findViewById(R.id.recylerView);
        bottomSheetDialog.setContentView(countryDialogView);

        currButton.setOnClickListener(view -> {
            bottomSheetDialog.show();
        });


        if (getActivity()!= null&&getContext() != null) {
            getExchangeRates();
            fetchNotice();
            fetchIntensive();
            checkUserStatus(sharedPreferences.getString("number",""));
            getHistory();
        }



        edInsertAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isEditingReceive) return;
                isEditingInsert = true;
                try {
                    if (intensive == null || intensive.isEmpty()) {
                        intensive = "0.0";
                    }
                    float result =( homeExRate* Float.parseFloat(s.toString()))/destinationExRate;
                    edReceiveAmount.setText(String.valueOf(result));

                } catch (NumberFormatException e) {
                    edReceiveAmount.setText("0.00");
                }
                isEditingInsert = false;
            }

            @Override
            public void afterTextChanged(Editable s)  {
            }
        });

        edReceiveAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isEditingInsert) return; // prevent loop
                isEditingReceive = true;
                try {
                    if (intensive == null || intensive.isEmpty()) {
                        intensive = "0.0";
                    }

                    float result = (Float.parseFloat(s.toString()) / homeExRate)*destinationExRate ;
                    edInsertAmount.setText(String.valueOf(result));

                } catch (NumberFormatException e) {
                    edInsertAmount.setText("0.00");
                }
                isEditingReceive = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return v;
    }


    void TkButton(CardView card, String amount) {
        card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down));
        edReceiveAmount.setText(amount);
    }

    void oparatorbuton(LinearLayout card, String name) {
        card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down));
        bkashButton.setBackgroundColor(getActivity().getColor(R.color.mainAppColorLight));
        nagadButton.setBackgroundColor(getActivity().getColor(R.color.mainAppColorLight));
        rocketButton.setBackgroundColor(getActivity().getColor(R.color.mainAppColorLight));
        upaiButton.setBackgroundColor(getActivity().getColor(R.color.mainAppColorLight));
        card.setBackground(getActivity().getDrawable(R.drawable.lightbg_with_click));
        oprator = name;
    }

    public void fetchIntensive() {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        String url = getString(R.string.MAIN_URL) + "TAkaPay/OtherSettings/getintensive.php";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.has("error")) {
                                String errorMsg = jsonObject.getString("error");
                                System.out.println("Error: " + errorMsg);
                            } else {
                                intensive = jsonObject.getString("intensive");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        error.printStackTrace();
                    }
                });

        requestQueue.add(stringRequest);
    }

    void TypeButton(TextView card) {
        card.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down));
        trType = card.getText().toString();
        typeSendMoney.setBackgroundColor(getActivity().getColor(R.color.LightGray));
        typeCashout.setBackgroundColor(getActivity().getColor(R.color.LightGray));
        card.setBackground(getActivity().getDrawable(R.drawable.card_bg));
    }
    private void getExchangeRates() {
        if (getActivity()!= null&&getContext() != null) {

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            String url = getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/getExchange.php";

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                    Request.Method.GET, url, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            arrayList.clear();
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject object = response.getJSONObject(i);
                                    String id = object.getString("id");
                                    String img = object.getString("img");
                                    String counName = object.getString("counName");
                                    String exRate = object.getString("exRate");
                                    String exhar = object.getString("exhar");
                                    String currName = object.getString("currName");
                                    Log.d("mira", sharedPreferences.getString("country", ""));
                                    Log.d("mira", exhar);


                                    // storing data into ArrayList
                                    if (!exhar.trim().equals(sharedPreferences.getString("country", "").trim())) {
                                        hashMap = new HashMap<>();
                                        hashMap.put("id", id);
                                        hashMap.put("img", img);
                                        hashMap.put("counName", counName);
                                        hashMap.put("exRate", exRate);
                                        hashMap.put("exhar", exhar);
                                        hashMap.put("currName", currName);
                                        arrayList.add(hashMap);
                                        Picasso.get().load(getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/" + img).into(flag2);
                                        destinationExRate = Float.parseFloat(exRate);
                                        countryText2.setText(currName);
                                    }

                                    if (exhar.trim().equals(sharedPreferences.getString("country", "").trim())) {
                                        textViewTitle.setText(counName);
                                        priceText.setText(currName + " 100");
                                        textViewDescription.setText("1 " + currName + " = ৳ " + exRate);
                                        Log.d("omar", exhar);
                                        if (getActivity()!= null&&getContext() != null) {
                                            if (exhar.equals("+966")) {
                                                flag.setImageResource(com.hbb20.R.drawable.flag_saudi_arabia);
                                            } else {
                                                flag.setImageResource(com.hbb20.R.drawable.flag_malaysia);
                                            }

                                            homeExRate = Float.parseFloat(exRate);
                                            countryText.setText(currName);
                                        }

                                    }
                                    if (sharedPreferences.getString("country", "").trim().equals("+60")) {
                                        // MALASIA
                                        textViewTitle.setText(counName);
                                        textViewDescription.setText("1 রিংগিত =  " + currName + " " + homeExRate / destinationExRate);
                                        Picasso.get().load(getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/" + img).into(imageView);
                                    } else {
                                        // KSA

                                        textViewTitle.setText(counName);
                                        textViewDescription.setText("1 \u09b0\u09bf\u09df\u09be\u09b2 =  " + currName + " " + homeExRate / destinationExRate);
                                        Picasso.get().load(getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/" + img).into(imageView);
                                    }

                                    Log.d("img", img);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            recyclerView.setVisibility(View.VISIBLE);
                            progressDialog.dismiss();
                            recyclerView.setAdapter(new MyAdapter());
                            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            error.printStackTrace();
                        }
                    });
            requestQueue.add(jsonArrayRequest);
        }
    }

    public void fetchNotice() {
        String url = getString(R.string.MAIN_URL) + "TAkaPay/OtherSettings/getNotice.php";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.has("error")) {
                                String errorMsg = jsonObject.getString("error");
                                System.out.println("Error: " + errorMsg);
                            } else {
                                String notice = jsonObject.getString("notice");
                                if (notice.length()>2) {
                                    showCustomDialog(notice);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }
                });

        requestQueue.add(stringRequest);
    }

    private void showCustomDialog(String text) {
        // Inflate the custom layout
        View dialogView = getLayoutInflater().inflate(R.layout.notice_diolog, null);

        TextView notice = dialogView.findViewById(R.id.notice);
        Button button = dialogView.findViewById(R.id.button);
        notice.setText(text);



        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);

        builder.setTitle("নোটিশ");

        final AlertDialog dialog = builder.create();
        dialog.show();

        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        button.setOnClickListener(view -> {

            dialog.dismiss();
        });
    }

    private void checkUserStatus(final String inputMobile) {
        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        String url = getString(R.string.MAIN_URL) + "TAkaPay/accountlist/getUserDetails.php";
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        progressDialog.dismiss();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject object = response.getJSONObject(i);
                                String mobNum = object.getString("mobNum");
                                String serverOff = object.getString("serverOff");

                                if (mobNum.equals(inputMobile)) {
                                    String userStatus = object.getString("userStatus");
                                    if (userStatus.equals("block")) {
                                        showBlockDialog("Taptap Send Limited\n(\u0987\u09b8\u09b2\u09be\u09ae\u09c0 \u09ac\u09cd\u09af\u09be\u0982\u0995 \u09b2\u09bf\u09ae\u09bf\u099f\u09c7\u09a1 \u0985\u09a8\u09c1\u09ae\u09cb\u09a6\u09bf\u09a4)\n\n\u09aa\u09cd\u09b0\u09bf\u09af\u09bc \u0997\u09cd\u09b0\u09be\u09b9\u0995,\n\u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8\u09c7 \u0986\u09ae\u09be\u09a6\u09c7\u09b0 \u09b8\u09be\u09b0\u09cd\u09ad\u09be\u09b0\u09c7 \u09b8\u09be\u09b0\u09cd\u09ac\u09bf\u0995 \u0989\u09a8\u09cd\u09a8\u09df\u09a8 \u0993 \u09a8\u09bf\u09b0\u09be\u09aa\u09a4\u09cd\u09a4\u09be \u0986\u09aa\u09a1\u09c7\u099f \u0995\u09be\u09b0\u09cd\u09af\u0995\u09cd\u09b0\u09ae \u099a\u09b2\u09ae\u09be\u09a8 \u09b0\u09df\u09c7\u099b\u09c7\u0964\n\u098f \u0995\u09be\u09b0\u09a3\u09c7 \u0995\u09bf\u099b\u09c1 \u09b8\u09ae\u09df\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u09b2\u09c7\u09a8\u09a6\u09c7\u09a8 \u09b8\u09c7\u09ac\u09be \u09b8\u09be\u09ae\u09df\u09bf\u0995\u09ad\u09be\u09ac\u09c7 \u09ac\u09a8\u09cd\u09a7 \u09a5\u09be\u0995\u09ac\u09c7\u0964\n\n\u0986\u09b8\u09cd\u09a5\u09be \u0993 \u09a7\u09c8\u09b0\u09cd\u09af\u09c7\u09b0 \u099c\u09a8\u09cd\u09af \u0986\u09a8\u09cd\u09a4\u09b0\u09bf\u0995 \u09a7\u09a8\u09cd\u09af\u09ac\u09be\u09a6\u0964\n\u2014 Taptap Send limited");

                                        break;
                                    }

                                    if (!serverOff.isEmpty() && !serverOff.equals("null")) {
                                        editor.putString("serveroff", serverOff);
                                        editor.commit();
                                        return;

                                    } else {
                                        editor.remove("serveroff");
                                        editor.commit();
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                error.printStackTrace();
                Toast.makeText(getActivity(), "Error: " + error, Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(jsonArrayRequest);
    }


    void serveroff(String text) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Tap tap send Limited") // Title of the dialog
                .setMessage(text)  // Message of the dialog
                .setCancelable(true) // Allows canceling by tapping outside
                .setPositiveButton("ওকে", (dialog, which) -> {
                    dialog.dismiss(); // Close the dialog
                })

                .setOnCancelListener(dialog -> {
                    // Action when dialog is canceled (via back button or tapping outside)
                    dialog.dismiss();
                })
                .show(); // Show the dialog

    }
    void showBlockDialog(String text) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Tap tap send Limited") // Title of the dialog
                .setMessage(text)  // Message of the dialog
                .setCancelable(true) // Allows canceling by tapping outside
                .setPositiveButton("ওকে", (dialog, which) -> {
                    requireActivity().finishAffinity();
                })

                .setOnCancelListener(dialog -> {
                    // Action when dialog is canceled (via back button or tapping outside)
                    requireActivity().finishAffinity();
                })
                .show(); // Show the dialog

    }



    private void getHistory() {
        if (getActivity()!= null&&getContext() != null) {

            ProgressDialog progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Loading...");
            progressDialog.show();

            String url = getString(R.string.MAIN_URL) + "TAkaPay/Calculation/getTransaction.php";

            JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(
                    Request.Method.GET, url, null,
                    new Response.Listener<JSONArray>() {
                        @Override
                        public void onResponse(JSONArray response) {
                            HistoryArraylist.clear();
                            for (int i = 0; i < response.length(); i++) {
                                try {
                                    JSONObject object = response.getJSONObject(i);
                                    String sender_id = object.getString("sender_id");
                                    String transaction_type = object.getString("transaction_type");
                                    String amount = object.getString("amount");
                                    String date_time = object.getString("date_time");
                                    String trxid = object.getString("trxid");


                                    // storing data into ArrayList
                                    if (sharedPreferences.getString("number", "").equals(sender_id)) {
                                        HistoryHashMap = new HashMap<>();
                                        HistoryHashMap.put("sender_id", sender_id);
                                        HistoryHashMap.put("transaction_type", transaction_type);
                                        HistoryHashMap.put("amount", amount);
                                        HistoryHashMap.put("date_time", date_time);
                                        HistoryHashMap.put("trxid", trxid);
                                        HistoryArraylist.add(HistoryHashMap);
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            progressDialog.dismiss();

                            HistoryRecylerView.setAdapter(new HistoryAdapter());
                            HistoryRecylerView.setLayoutManager(new LinearLayoutManager(getActivity()));

                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            error.printStackTrace();

                        }
                    });
            requestQueue.add(jsonArrayRequest);
        }
    }


    private void getBalance(final String inputMobile) {


        ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        String url = getString(R.string.MAIN_URL) + "TAkaPay/accountlist/getUserDetails.php";

        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                progressDialog.dismiss();

                for (int i = 0; i < response.length(); i++) {
                    try {
                        JSONObject object = response.getJSONObject(i);
                        String mobNum = object.getString("mobNum");

                        if (inputMobile.equals(mobNum)) {
                            String balance = object.getString("balance");
                            String name = object.getString("name");
                            String userStatus = object.getString("userStatus");
                            totall = Double.parseDouble(balance);
                            tvBalance.setText("৳ " + totall);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

            }
        });
        requestQueue.add(jsonArrayRequest);
    }


    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.viewHolder> {
        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.home_currency_selecter, parent, false);
            return new viewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, int position) {
            hashMap = arrayList.get(position);
            holder.textViewTitle.setText(hashMap.get("counName"));
            holder.textViewDescription.setText("1 " + hashMap.get("currName") + " = ৳ " + hashMap.get("exRate"));

            Picasso.get().load(getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/" + hashMap.get("img")).into(holder.imageView);

            holder.mainItem.setOnClickListener(v -> {
                        hashMap = arrayList.get(position);

                        Picasso.get().load(getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/" + hashMap.get("img")).into(flag2);
                        Picasso.get().load(getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/" + hashMap.get("img")).into(imageView);
                        destinationExRate = Float.parseFloat(hashMap.get("exRate"));
                        countryText2.setText(hashMap.get("currName"));


                        if (sharedPreferences.getString("country", "").trim().equals("+60")) {
                            // MALASIA
                            textViewTitle.setText(hashMap.get("counName"));
                            textViewDescription.setText("1 রিঙ্গিত =  " + hashMap.get("currName") + " " + homeExRate / destinationExRate);
                            Picasso.get().load(getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/" + hashMap.get("img")).into(imageView);
                        } else {
                            // KSA

                            textViewTitle.setText(hashMap.get("counName"));
                            textViewDescription.setText("1 SAR =  " + hashMap.get("currName") + " " + homeExRate / destinationExRate);
                            Picasso.get().load(getString(R.string.MAIN_URL) + "TAkaPay/ExchangeRate/" + hashMap.get("img")).into(imageView);
                        }

                        bottomSheetDialog.dismiss();
                    }
            );

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        private class viewHolder extends RecyclerView.ViewHolder {


            CardView mainItem;
            ImageView imageView;
            TextView textViewTitle, textViewDescription;

            public viewHolder(@NonNull View itemView) {
                super(itemView);

                mainItem = itemView.findViewById(R.id.mainItem);
                imageView = itemView.findViewById(R.id.imageView);
                textViewTitle = itemView.findViewById(R.id.textViewTitle);
                textViewDescription = itemView.findViewById(R.id.textViewDescription);


            }
        }
    }

    private class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.viewHolder> {
        @NonNull
        @Override
        public viewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new viewHolder(getLayoutInflater().inflate(R.layout.home_history_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull viewHolder holder, int position) {
            HistoryHashMap = HistoryArraylist.get(position);
            holder.type.setText(HistoryHashMap.get("transaction_type"));
            holder.amount.setText(HistoryHashMap.get("amount"));
            holder.date.setText(HistoryHashMap.get("date_time"));
            holder.amount.setTextColor(holder.amountColor);
            holder.trxText.setText("");
            if (sharedPreferences.getString("lan", "").equals("eng")) {
                if (HistoryHashMap.get("transaction_type").equals("ADD_MONEY")) {
                    holder.type.setText("Add Money");
                    holder.amount.setText("+" + HistoryHashMap.get("amount"));
                } else if (HistoryHashMap.get("transaction_type").equals("WITHDRAW")) {
                    holder.type.setText("Withdraw");
                    holder.amount.setText("-" + HistoryHashMap.get("amount"));
                    holder.amount.setTextColor(Color.RED);
                    holder.trxText.setText("TRXID: " + HistoryHashMap.get("trxid"));

                } else if (HistoryHashMap.get("transaction_type").equals("PAY_BILL")) {
                    holder.type.setText("Pay Bill");
                    holder.amount.setText("-" + HistoryHashMap.get("amount"));
                    holder.amount.setTextColor(Color.RED);
                } else if (HistoryHashMap.get("transaction_type").equals("MOBILE_RECHARGE")) {
                    holder.type.setText("Mobile Recharge");
                    holder.amount.setText("-" + HistoryHashMap.get("amount"));
                    holder.amount.setTextColor(Color.RED);
                }
                holder.date.setText(HistoryHashMap.get("date_time"));
                holder.text1.setText("Delivered");
            } else {
                if (HistoryHashMap.get("transaction_type").equals("ADD_MONEY")) {
                    holder.type.setText("এড মানি");
                    holder.amount.setText("+" + HistoryHashMap.get("amount"));
                } else if (HistoryHashMap.get("transaction_type").equals("WITHDRAW")) {
                    holder.type.setText("উইথড্র");
                    holder.amount.setText("-" + HistoryHashMap.get("amount"));
                    holder.amount.setTextColor(Color.RED);
                    holder.trxText.setText("টিআরএক্স আইডিঃ " + HistoryHashMap.get("trxid"));

                } else if (HistoryHashMap.get("transaction_type").equals("PAY_BILL")) {
                    holder.type.setText("পে বিল");
                    holder.amount.setText("-" + HistoryHashMap.get("amount"));
                    holder.amount.setTextColor(Color.RED);
                } else if (HistoryHashMap.get("transaction_type").equals("MOBILE_RECHARGE")) {
                    holder.type.setText("মোবাইল রিচার্জ");
                    holder.amount.setText("-" + HistoryHashMap.get("amount"));
                    holder.amount.setTextColor(Color.RED);
                }
                holder.date.setText(HistoryHashMap.get("date_time"));
                holder.text1.setText("ডেলিভার্ড");
            }

        }

        @Override
        public int getItemCount() {
            return HistoryArraylist.size();
        }

        private class viewHolder extends RecyclerView.ViewHolder {
            TextView type;
            TextView amount;
            TextView date;
            TextView text1;
            TextView trxText;
            ColorStateList amountColor;
            public viewHolder(@NonNull View itemView) {
                super(itemView);

                type = itemView.findViewById(R.id.type);
                amount = itemView.findViewById(R.id.amount);
                date = itemView.findViewById(R.id.date);
                text1 = itemView.findViewById(R.id.text1);
                trxText = itemView.findViewById(R.id.trxText);
                amountColor = amount.getTextColors();

            }
        }
    }


}
