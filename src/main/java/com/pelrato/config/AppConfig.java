/*
 * Gathers the app's shared constants and global state as public static fields: key strings, labels
 * for home tiles and service categories, colour strings for transaction states, relative endpoint
 * paths, date patterns, and slots that hold listener callbacks. No field runs any logic; other
 * classes read them, and may assign them, as AppConfig.NAME. The paths built from CLAREBASE_URL
 * are joined once, when the class is first initialised. All but five fields are non-final, so an
 * assignment anywhere is seen by every later reader, and the Context and listener fields stay null
 * until some code stores an instance in them.
 */
package com.pelrato.config;

import android.content.Context;

import com.pelrato.eko.listener.TransactionsListener;
import com.pelrato.listener.BalUpdateListener;
import com.pelrato.listener.CaseListener;
import com.pelrato.listener.DeleteListener;
import com.pelrato.plan.planlistener.SelectListener;
import com.pelrato.rbldmr.listener.TabRefershListener;
import com.pelrato.secure.PinListener;

/**
 * Declares no constructor, so Java gives it a public no-argument one, but every member is static
 * and needs no instance. Static initialisers run top to bottom the first time the class is
 * touched, which matters for the fields further down that are built from other fields.
 */
public class AppConfig {

    /**
     * Starts as null and is filled only by whatever code assigns it, so any use before that
     * assignment throws NullPointerException.
     */
    public static Context CONTEXTDATA;

    public static String PINCODE = "pincode";
    /**
     * ERROR503 below spells out the same "<br/>" tag inline, so that text shows line breaks only
     * when rendered as HTML; a plain text view prints the tags literally.
     */
    public static String BR = "<br/>";
    public static String DISTRICT = "district";
    public static String TALUK = "taluk";
    public static String CITY = "city";

    public static String CMS = "CMS";

    public static String PREPAID_METER = "Prepaid Meter";
    public static String Gas = "Gas";

    public static String Credit_Card = "Credit Card";
    public static String Clubs_and_Associations = "Clubs and Associations";

    public static boolean SHOW_DIALOG_FALSE = false;// FALSE
    public static boolean SHOW_DIALOG = true;// TRUE

    public static String Insurance = "Insurance Payment API";

    public static String AUTH = "auth";

    /**
     * Colour strings in the forms Android's Color.parseColor accepts: eight hex digits are
     * #AARRGGBB, so "#ffff4444" has alpha ff and is fully opaque, while six-digit values such as
     * REFUND carry no alpha and are opaque by default.
     */
    public static String FAILED = "#ffff4444";
    public static String CANCEL = "#FFA9A7A8";
    public static String PENDING = "#ff33b5e5";
    public static String REFUND = "#9C27B0";
    public static String WHITE = "#FFFFFF";
    public static String CONTINUE = "#22BB00";
    public static String WARNING = "#f4b400";
    public static String SUCCESS = "#ff43ba02";
    /**
     * The four-letter word, not a null reference; String.valueOf on a null Object yields exactly
     * this text, so equals(NULL) catches values that were turned into a string from null.
     */
    public static String NULL = "null";

    public static String API_TOKEN = "apiToken";
    public static String APPVERSION = "APP_VERSION";

    public static String LOC = "location";
    public static String PROVIDERTYPE = "providertype";
    public static String USERNAME = "username";

    public static String PWD = "pwd";
    public static String REG = "regid";
    public static String PLEASEWAIT = "please wait...";
    public static String V = "v";
    public static String V5 = "V5";
    public static String FORMAT = "format";
    public static String KEY = "key";
    public static String AUTHTOKEN = "authtoken";
    public static String JSON = "json";
    /**
     * Both strings end in "id=", so the app's package name is appended to form a full address; the
     * market: form needs an app that handles that scheme, while the http form opens in any
     * browser.
     */
    public static String MARKET_PLAY_STORE = "market://details?id=";
    public static String PLAY_STORE = "http://play.google.com/store/apps/details?id=";


    public static String AADHAAR_NUMBER = "aadhaarnumber";
    public static String AADHAARCOPY = "aadhaarcopy";

    public static String PARAM_PASSPORT = "passportphoto";
    public static String PARAM_PROFILE = "profileimage";
    public static String PARAM_AADHAAR_BACK = "aadhaarcopyback";
    public static String PARAM_AADHAAR_FRONT = "aadhaarcopyfront";
    public static String PARAM_GSTFILE = "gstfile";
    public static String PARAM_SHOP = "shopimage";
    public static String PANCARD_NO = "pancard";
    public static String PANCOPY = "pancopy";



    /**
     * PARAM_PANCARD_NO, PARAM_PANCOPY and PARAM_AADHAAR_NUMBER hold the same text as PANCARD_NO,
     * PANCOPY and AADHAAR_NUMBER above, and GSTIN matches PARAM_GSTIN_NO; the twins are separate
     * fields, so editing one leaves the other unchanged and a key written with one is no longer
     * found through the other.
     */
    public static String PARAM_PANCARD_NO = "pancard";
    public static String PARAM_PANCOPY = "pancopy";
    public static String PARAM_GSTIN_NO = "gstin";
    public static String GSTIN = "gstin";

    public static String PARAM_AADHAAR_NUMBER = "aadhaarnumber";

    public static String SELECTTYPE = "type";
    /**
     * MPLAN_OP_R and MPLAN_CIRCLE_R hold the same text as MPLAN_OP and MPLAN_CIRCLE, so a value
     * stored under either name is found under the other only while the strings stay equal.
     */
    public static String MPLAN_OP = "MPLAN_OP";
    public static String MPLAN_OP_R = "MPLAN_OP";
    public static String MPLAN_CIRCLE = "MPLAN_CIRCLE";
    public static String MPLAN_CIRCLE_R = "MPLAN_CIRCLE";

    public static String MPLAN_TOKEN_R = "MPLAN_TOKEN";
    public static String MPLAN_NO_R = "MPLAN_NO";
    public static String MPLAN_URL = "MPLAN_URL";

    public static String MPLAN_DTH_OP = "MPLAN_DTH_OP";


    /**
     * The "\n" in each home label splits it across two lines in a multi-line text view, for
     * example "Mobile" over "Recharge"; a single-line view shows it on one line or cuts it off.
     */
    public static String MOBILE_HOME = "Mobile\nRecharge";
    public static String DTH_HOME = "DTH\nRecharge";
    public static String DTH_CONN_HOME = "New DTH\nConnection";
    public static String DTH_TOLLFREE = "Tollfree Numbers";
    public static String DATACARD_HOME = "DataCard\nRecharge";
    public static String BROADBAND_HOME = "Broadband\nRecharge";
    public static String ELECTRICITY_HOME = "Electricity\nBill Pay";
    public static String LANDLINE_HOME = "Landline\nBill Pay";
    public static String POSTPAID_HOME = "Postpaid\nRecharge";
    public static String WATER_HOME = "Water\nBill Pay";
    public static String GAS_HOME = "Gas\nBill Pay";
    public static String LOANS_HOME = "Loan\nRepayment";
    public static String INSURANCE_HOME = "Premium\nPayments";
    public static String CASH_WITHDRAWAL_HOME = "Cash\nWithdrawal";
    public static String PAN_HOME = "PAN\nApplication";
    /**
     * The trailing space keeps appended text apart, e.g. DMR + "Balance" gives "DMR Balance"; MAIN
     * below works the same way.
     */
    public static String DMR = "DMR ";
    public static String EKO = "DMR_EKO";
    public static String IPAY = "DMR_IPAY";
    public static String RBL = "DMR_RBL";
    public static String CLARE = "DMR_CLARE";
    public static String SPAISA = "DMR_SPAISA";
    public static String MONEY_TRANSFER_HOME = "Money Transfer";
    public static String HOTEL_HOME = "Hotel\nTicket";
    public static String TRAIN_HOME = "Train\nTicket";
    public static String BUS_HOME = "Bus\nTicket";
    public static String FASTAG = "FASTag";
    /**
     * FASTAG and FASTag hold identical text, as do UTILITIES and Utilities further down; either
     * works in an equals check, but each is a separate field that can be changed independently.
     */
    public static String FASTag = "FASTag";
    public static String NCMC = "NCMC Recharge";
    public static String UTILITIES = "Utilities";
    public static String PAYMENT_REQUEST = "Payment\nRequest";
    public static String USER_PAYMENT_REQUEST = "User Payment\nRequest";
    public static String QR_CODE_SCAN_HOME = "Accept\nPayment";
    public static String SCAN_TO_PAY_HOME = "Wallet\nTransfer";
    public static String WHATSAPP_CHAT = "WhatsApp\nChat";
    public static String AEPS = "AEPS";
    public static String BILL = "BILL";

    public static String Prepaid = "Prepaid";
    public static String Postpaid = "Postpaid";
    public static String Mutual_Fund = "Mutual Fund";
    public static String Select_Circle = "Select Circle";
    public static String Select_Operator = "Select Operator";
    public static String Data_Card = "Data Card";
    public static String Broadband = "Broadband";
    public static String DTH = "DTH";

    public static String Banking = "Banking";
    public static String Donation = "Donation";
    public static String Flight = "Flight";
    public static String Hotel = "Hotel";
    public static String Rental = "Rental";
    public static String Bus_Ticket = "Bus Ticket";
    public static String Train = "Train";

    public static String Electricity = "Electricity";
    public static String Metro = "Metro";
    public static String Landline = "Landline";
    public static String Water = "Water Bill";

    public static String Antivirus = "Antivirus";
    public static String Life_Insurance = "Life Insurance";
    public static String Health_Insurance = "Health Insurance";
    public static String Cable_TV = "Cable TV";
    public static String Education_Fees = "Education Fees";
    public static String Gift_Vouchers = "Gift Vouchers";
    public static String Hospital = "Hospital";
    public static String Housing_Society = "Housing Society";
    public static String LOAN = "Loan Repayment";
    public static String LPG_Gas = "LPG Gas";
    public static String Movie_Tickets = "Movie Tickets";
    public static String Municipal_Services = "Municipal Services";
    public static String Municipal_Taxes = "Municipal Taxes";
    public static String Payouts = "Payouts";

    public static String ROLE = "role";

    /**
     * String.equals is case-sensitive, and ROLE_USER is lowercase while the other roles are
     * capitalised, so "User" does not match ROLE_USER and "vendor" does not match ROLE_VENDOR.
     */
    public static String ROLE_VENDOR = "Vendor";
    public static String ROLE_MEMBER = "Member";
    public static String ROLE_DEALER = "Dealer";
    public static String ROLE_SDEALER = "SDealer";
    public static String ROLE_MDEALER = "MDealer";
    public static String ROLE_USER = "user";

    public static String RECURRING_DEPOSIT = "Recurring Deposit";

    public static String USER_TOKEN = "00";// 00

    public static int TIME_SEC = 3000; // 3sec

    public static String OPCODE = "OPCODE";
    public static String OPICON = "OPICON";
    public static String OPNAME = "OPNAME";
    public static String SIMPLE = "SIMPLE";
    public static String SIMPLE_ROFFER = "SIMPLE_ROFFER";
    public static String DEVPARAM = "DEVPARAM";
    public static String DEVHIT = "DEVHIT";
    public static final String RBL_OTP_VERIFY = "Otp verification...";
    public static String INPUT_NUMBER = "INPUTNUMBER";

    public static String MAIN = "Main ";

    /**
     * Upper-case status words; an equals check against a lowercase "success" fails unless
     * equalsIgnoreCase is used.
     */
    public static String SUCCESS_TEXT = "SUCCESS";
    public static String FAILED_TEXT = "FAILED";
    public static String PENDING_TEXT = "PENDING";
    public static String REFUND_TEXT = "REFUND";
    public static String ADDREFUND_TEXT = "ADDREFUND";
    /**
     * Prefix for a displayed amount: ACCOUNT_BAL + "250.00" reads "Balance : ₹ 250.00";
     * YOUR_ACCOUNT_BALANCE and Account_Balance put the rupee sign on a new line instead.
     */
    public static String ACCOUNT_BAL = "Balance : ₹ ";
    /**
     * Starts with a code point from Unicode's Private Use Area, which draws as a glyph only in a
     * font that maps it and as an empty box elsewhere; LIMIT and EKO_LIMIT below start the same
     * way.
     */
    public static String CARD = "\uF0D6 Card Balance ₹ ";
    public static String YOUR_ACCOUNT_BALANCE = "Your Account Balance is \n ₹ ";
    public static String Account_Balance = "Account Balance is \n ₹ ";
    public static String RUPEE_SIGN = "₹ ";
    /**
     * Suffixes that carry their own leading space, so "120" + SIGN_CR reads "120 CR".
     */
    public static String SIGN_CR = " CR";
    public static String SIGN_DR = " DR";
    /**
     * The fee amounts are written into the sentence itself, so if the charged amounts change, this
     * text must be edited to match.
     */
    public static String VALID_TEXT = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String TYPE = "TYPE";
    public static String CUST = "CUST";
    public static String IP = "ip";
    public static String MN = "mn";

    public static String EMAIL = "email";
    public static String MOBILE = "mobile";
    public static String PACKAGEID = "packageid";
    public static String VERNEW = "versionnew";
    public static String VER = "version";
    public static String TYPE_ALL = "ALL";
    public static String CHANNEL = "channel";
    /**
     * Intent extra keys; the sending and receiving screens must use the same field, because
     * getStringExtra finds a value only under the exact key it was put with.
     */
    public static String INTENT_IS_IMPS_SCHEDULED = "is_imps_scheduled";
    public static String INTENT_AGENT = "agent";
    public static String INTENT_ID = "id";
    public static String INTENT_AMT = "amt";
    public static String INTENT_NAME = "acname";
    public static String INTENT_NO = "acno";
    public static String INTENT_BANK = "bank";
    public static String INTENT_IFSC = "ifsc";
    public static String INTENT_TXN = "txn";
    public static String INTENT_BID = "bid";
    public static String INTENT_CUSTOMER_NAME = "";
    public static String INTENT_MOB = "mob";
    public static String INTENT_T_ID = "tid";
    public static String INTENT_BENCODE = "bencode";

    /**
     * These differ from the plain INTENT_ keys in places: RBL_INTENT_AMT is "amount" while
     * INTENT_AMT is "amt", so an extra put under one is not found under the other.
     */
    public static String RBL_INTENT_AMT = "amount";
    public static String RBL_INTENT_BANK = "bank";
    public static String RBL_INTENT_IFSC = "ifsc";
    public static String RBL_INTENT_NAME = "acname";
    public static String RBL_INTENT_NO = "acno";
    public static String RBL_INTENT_BENCODE = "bencode";
    public static String RBL_INTENT_ORGACNO = "orgackno";
    public static String RBL_INTENT_TRANSID = "tranid";
    public static String RBL_INTENT_TYPE = "type";

    /**
     * Being final with a literal initialiser makes these compile-time constants, so they can serve
     * as switch case labels and their text is copied into each using class; the non-final
     * IPAY_VALIDATE_OP and IPAY_TRANSFER_OP cannot be case labels.
     */
    public static final String RBL_VALIDATE_OP = "166";
    public static final String RBL_TRANSFER_OP = "89";

    public static String IPAY_INTENT_BENEFICIARY_ID = "beneficiary_id";
    public static String IPAY_INTENT_BENEFICIARY_REMOVE = "false";
    public static String IPAY_INTENT_BENCODE = "bencode";
    public static String IPAY_INTENT_ORGACNO = "orgackno";
    public static String IPAY_INTENT_IFSC = "ifsc";
    public static String IPAY_INTENT_NO = "acno";
    public static String IPAY_INTENT_NAME = "acname";
    public static String IPAY_INTENT_BANK = "bank";
    public static String IPAY_INTENT_OTPREFERENCE = "otpReference";

    /**
     * Holds the same text as RBL_VALIDATE_OP but is a separate, reassignable field, so an
     * assignment to one never changes the other.
     */
    public static String IPAY_VALIDATE_OP = "166";
    public static String IPAY_TRANSFER_OP = "503";

    /**
     * Opaque identifier strings that are used exactly as written; any change in letter case or
     * hyphens makes a different string that no longer matches.
     */
    public static String NEFT = "e2b25763-a79a-4c98-b21d-6c08d6c0819b";
    public static String RTGS = "718b86e4-44c0-428a-8529-d727f66c06bd";

    public static String IMPS_MODE = "c0c2727a-73c8-42cf-8e4e-30a71131571f";
    public static String LIMIT = "\uf283 Transfer Limit Available ₹ ";
    public static String EKO_LIMIT = "\uf283 Transfer Limit Available";


    public static String IFSC = "IFSC";
    public static String PAYORDER = "84d65155-2553-40f4-b2a4-1d09566df31a";
    public static String CREDIT = "7ae8d48c-e6ea-4b60-9d9e-c97979f4ebfa";
    public static String CHEQUE = "9a999fde-5c51-448d-afac-64e0847bd73a";
    public static String CASH = "611c726a-8daf-4852-be9f-e5f474920cac";
    public static String DD = "6c594ac3-046b-4baf-ab11-863ec44f6fdd";
    public static String ONLINE = "a0772dad-7927-4fe9-8c7e-28f9559272e8";

    public static String TO = "to";
    public static String AMT = "amt";
    public static String RBL_AMOUNT = "Amount : ";
    public static String RBL_BANKNAME = "Bank Name : ";
    public static String RBL_ACCOUNTNO = "Bank Account Number : ";
    public static String RBL_IFSCCODE = "Bank IFSC Code : ";
    public static String RBL_TYPE = "Transfer Type : ";
    public static String RBL_STATUS = "Status : ";
    public static String RBL_TRANSID = "Trans ID : ";
    public static String RBL_TIME = "Timestamp : ";


    public static String FNAME = "fname";
    public static String MNAME = "mname";
    public static String LNAME = "lname";
    public static String ADDRESS = "address";
    public static String OUTLETNAME = "outletname";
    public static String STATE = "state";


    public static String ADDRESSADD = "Address";
    public static String DIRECTORY = "Oops! Failed create  Android File Upload directory";
    public static String RECHARGE_OF = "Recharge of ";
    public static String BILL_OF = "Bill pay of ";
    public static String ROFFER = "ROFFER";
    /**
     * Paging values kept as strings; arithmetic needs a parse first, e.g.
     * Integer.parseInt(ROWS_NO) gives 50, whereas OFFSET_COMPARE below is already an int.
     */
    public static String OFFSET_NO = "0";
    public static String ROLL_BAR = "0";
    public static String ROWS_NO = "50";

    public static String FROM = "from";
    public static String TYPE_MOBILE = "MOBILE";
    public static String TYPE_DTH = "DTH";
    public static String CLIENT_REF_ID = "client_ref_id";
    public static String OPENING_TEXT = "OPENING BAL";
    public static String PROFILEIMAGE = "profileimage";

    public static String TITLE = "title";
    public static String AUTH_TYPE = "auth_type";

    /**
     * Shared flags with starting values only; any screen can flip them, and the new value holds
     * for every later reader until the process ends.
     */
    public static boolean LOG = false;
    public static boolean DMRBAL_LOAD = true;

    public static boolean CALL_MODE = false;
    public static String NAME = "name";
    public static String DENOMINATION = "denomination";
    /**
     * Bare file names with no slash, unlike the "/"-led paths elsewhere, so the base they are
     * appended to must supply its own separator.
     */
    public static String PAYU_SUCCESS_URL = "callbackPayUSuccess.ashx";
    public static String PAYU_FAIL_URL = "callbackPayUFail.ashx";
    public static String RAZORPAY_URL = "generatororderrazorpay";

    public static String DOB = "dob";
    public static String STATECODE = "statecode";

    public static String NOTES = "notes";
    public static String HOLD_TIMEOUT = "hold_timeout";
    public static String DOMAIN = "DOMAIN_UJWALA";


    /**
     * The dot is part of the value, so a name is appended directly: "op1" + ICON_FORMAT gives
     * "op1.png"; ICON_FORMAT_JPG further down works the same way.
     */
    public static String ICON_FORMAT = ".png";
    /**
     * Must stay above every field built from it: static fields initialise in text order, and if
     * this line moved below ADDBEN_URL, that field would read null and become
     * "null/addbeneficiary".
     */
    public static String CLAREBASE_URL = "/ws/dmt";
    public static String ID = "id";

    /**
     * The concatenation runs once, at class initialisation, so assigning a new CLAREBASE_URL
     * afterwards leaves ADDBEN_URL, VERIFY_BANK_AC and VERIFY_UPI_AC holding the old prefix.
     */
    public static String ADDBEN_URL = CLAREBASE_URL + "/addbeneficiary";
    public static String VERIFY_BANK_AC = CLAREBASE_URL + "/verifybankaccount";
    public static String VERIFY_UPI_AC = CLAREBASE_URL + "/verifyupi";

    public static String TRANSFERER = "transferer";
    public static String SMS_ORIGIN = "ONE";

    public static long CACHEEXPIRATION = 3600;//3600-1hr

    public static String DOMAIN_AEPS = "www.examplepay.example";

    public static String SHA_256 = "";

    public static String OP = "op";
    public static String CUSTMN = "custmn";
    public static String TEXT = "text";

    /**
     * The literal TEXT sits where the phone value goes, and the string ends in "text=" so the
     * message goes at the end; because String.replace is case-sensitive, replacing "TEXT" leaves
     * the lowercase "text=" key intact.
     */
    public static String WHSAPP = "https://api.whatsapp.com/send?phone=TEXT&text=";
    public static String SHARE = "I love using Example Pay a mobile recharge b2b, it's simple and incredible. You should try it here:\n";

    /**
     * No initialiser, so these start at 0, as NOTIFICATION below does.
     */
    public static int HISTORY_SIZE_COMPARE;
    public static int USER_SIZE_COMPARE;
    public static int OFFSET_COMPARE = 20;
    public static String OFFSET_LAST = "10";


    /**
     * One shared index for the whole app; two screens using it at once overwrite each other's
     * value.
     */
    public static int POSITION = 0;

    public static String VERSION = "Version ";
    public static String DTHCONNS = "DTH CONNECTION";
    public static String DTHCONN = "DTHCONN";

    public static String PAY_URL = "ws/getPayUData";

    public static String VERSION_NAME = "1.2";

    /**
     * Each slot holds at most one listener: storing a new one replaces the old, and calling
     * through a slot that was never set throws NullPointerException, so callers check for null or
     * ensure the owner has registered first.
     */
    public static BalUpdateListener BALUPDATELISTENER;
    public static BalUpdateListener BALUPDATELISTENER_RBL;
    public static BalUpdateListener BALUPDATELISTENER_EKO;
    public static BalUpdateListener BALUPDATELISTENER_IPAY;
    public static BalUpdateListener BALUPDATELISTENER_SP;
    public static BalUpdateListener BALUPDATELISTENER_REMAINING;
    public static BalUpdateListener BALUPDATELISTENER_LIMIT_RBL;
    public static BalUpdateListener BALUPDATELISTENER_LIMIT_IPAY;
    public static BalUpdateListener BALUPDATELISTENER_MONEY_CLARE;
    public static BalUpdateListener BALUPDATELISTENER_WALLET;
    public static TabRefershListener TAB_REFERSH_LISTENER_IPAY;
    public static TabRefershListener TAB_REFERSH_LISTENER;
    public static TransactionsListener TRANSACTIONS_LISTENER;
    public static TransactionsListener TRANSACTIONS_LISTENER_CLARE;
    public static DeleteListener DELETELISTENER;
    public static SelectListener SELECTLISTENER;

    /**
     * Set to null explicitly, which is also Java's default; holds the same one-slot rule as the
     * listeners above.
     */
    public static PinListener MPIN = null;


    public static CaseListener CASELISTENER;

    public static String NATIONAL_PENSION = "National Pension System";

    public static boolean LOAD = true;

    /**
     * These paths begin with "/", so the base they are joined to should not end in one.
     */
    public static String DMRFUND_TRANSFER_STATEMENT_URL = "/fundtransferstatementdmr";
    public static String DMRFUND_RECEIVED_STATEMENT_URL = "/fundreceivedstatementdmr";
    public static String FUND_TRANSFER_STATEMENT_URL = "/fundtransferstatement";
    public static String FUND_RECEIVED_STATEMENT_URL = "/fundreceivedstatement";

    public static String MORE_DMR_FUND_TRANSFER_STATEMENT = "DMR Fund Transfer Statement";
    public static String MORE_DMR_FUND_RECEIVED_STATEMENT = "DMR Fund Received Statement";
    public static String MORE_FUND_TRANSFER_STATEMENT = "Fund Transfer Statement";
    public static String MORE_FUND_RECEIVED_STATEMENT = "Fund Received Statement";

    /**
     * Built from CLAREBASE_URL like ADDBEN_URL, and just as fixed after class initialisation; it
     * works here because CLAREBASE_URL is declared far above.
     */
    public static String GETBEN_URL = CLAREBASE_URL + "/getbeneficiaries";
    public static String BALANCE_URL = CLAREBASE_URL + "/getBalance";

    public static String GET_TRANSACTION_URL = CLAREBASE_URL + "/gettransactions";
    public static String DELETE_BEN_URL = CLAREBASE_URL + "/deletebeneficiary";
    public static String INITIATEIMPS_URL = CLAREBASE_URL + "/initiateimps";

    public static String ACCOUNTNO = "accountno";
    public static String BENEID = "beneid";
    public static String AMOUNT = "amount";
    public static String BID = "bid";

    public static String BENEMOBILE = "benemobile";
    public static String ACNAME = "acname";
    public static String ACNO = "acno";
    public static String CL_IFSC = "ifsc";
    public static String UPIHANDLE = "upihandle";
    public static String LATLONG = "latlong";
    public static String IDPROOFTYPE = "idprooftype";
    public static String IDPROOFNUMBER = "idproofnumber";

    public static int NOTIFICATION;

    public static String FINGPAY_AEPS_REPORT = "/getaeptxns";


    public static String RAZORPAY_GET_CALLBACKPGAPP = "integrations/Razorpay/razorpay.ashx";
    public static String RAZORPAY_ORDER_ID = "razorpay_order_id";
    public static String RAZORPAY_PAYMENT_ID = "razorpay_payment_id";
    public static String RAZORPAY_SIGNATURE = "razorpay_signature";

    public static String MORE_SETTLEMENT = "Settlement";

    /**
     * Also "/"-led, like the statement paths.
     */
    public static String ADD_SETTLEMENT_ACCOUNT_URL = "/addsettlementaccount";
    public static String GET_SETTLEMENT_ACCOUNTS_URL = "/getsettlementaccounts";
    public static String DO_SETTLEMENT_URL = "/dosettlement";
    public static String DELETE_SETTLEMENT_ACCOUNT_URL = "/deletesettlementaccount";

    /**
     * The ICICI and Cash Free paths start with "/", while the Yes Bank and MG order paths, the Jio
     * phone OTP paths and VERIFYTOKE_URL below do not. Join each to its base to suit its own form.
     */
    public static String GENERATE_MYQR_ICICI_URL = "/generatemyqr_icici";
    public static String GENERATE_ORORDER_UPI_URL = "/generatororderupinative_v3";

    public static String GENERATE_MYQR_CASHFREE_URL = "/generatemyqr_cashfree";
    public static String GENERATE_ORORDER_UPI_CASH_FREE_URL = "/generatororderupinative_v6";

    public static String GENERATE_ORORDER_UPI_YES_BANK_URL = "generatororderupinative_yesbank";
    public static String GENERATE_ORORDER_M_ROB_UPI_URL = "generatororderupinative_mg";
    public static String GENERATE_ORORDER_UPI_MG2_URL = "generatororderupinative_mg2";

    public static String USER_JIOPHONE_REQ_OTP_URL = "jiophonerequestotp";
    public static String USER_JIOPHONEVALIDATE_OTP_URL = "jiophonevalidateotp";
    public static boolean BAL_LOAD = true;

    public static String VERIFYTOKE_URL = "verifytoken";


    public static String WALLET_RECHARGE = "Wallets";


    public static String OTP = "otp";

    /**
     * Has no leading slash, like PAY_URL, so it suits a base that ends in "/".
     */
    public static String MPLAN_DTH_CUSTOMER_INFO_WITH_MOBILE = "ws/plansv2/dthcustomerinfowithmobile";

    public static String OFFER = "offer";
    public static String TEL = "tel";
    public static String OPERATOR = "operator";

    public static String TELEGRAM = "@examplepaysupport";

    public static String Utilities = "Utilities";
    public static String Types = "type";


    public static String GOOGLE_PLAY_STORE_CODE = "GLF";


    public static String GOOGLE_PLAY_STORE_HOME = "Google\nPlay";
    public static String GOOGLE_PLAY_STORE = "Google Play";
    public static String AADHAR_MITRA_HOME = "Aadhaar\nMitra";

    /**
     * Full https addresses, unlike the relative paths above, so they are opened as they are, not
     * joined to a server base.
     */
    public static String AADHAR_MITRA_LINK = "https://myaadhaar.uidai.gov.in";
    public static String SHOPPING_HOME = "Shopping\nMall";
    public static String SHOPPING_LINK = "https://shop-demo.example/html/2023/grocery/";
    public static String PANCARD_HOME = "PanCard\n";
    public static String PANCARD_PHY_LINK = "https://www.pan.utiitsl.com/panonline_ipg/forms/pan.html/preForm";
    public static String E_PANCARD_LINK = "https://eportal.incometax.gov.in/iec/foservices/#/pre-login/instant-e-pan/getNewEpan";
    public static String PARIVAHAN_HOME = "Parivahan\nSewa";
    public static String PARIVAHAN_LINK = "https://parivahan.gov.in/parivahan/";
    public static String OPENING_HOME = "Bank Account\nOpening";

    public static String OPENING_AC_LINK = "https://play.google.com/store/apps/details?id=in.onecode.app";

    /**
     * These begin with "/ws", so a base that ends in "/" produces a double slash,
     * "…//ws/ipaykycv2/initiate".
     */
    public static String IPAYKYC_V2 = "/ws/ipaykycv2/initiate";

    public static String VALIDATE = "/ws/ipaykycv2/validate";

    public static String OTPREFERENCEID = "otpReferenceID";

    public static String HASH = "hash";


    public static String JIO_PHONE = "JioPhone";
    public static String JIO_PHONE_HOME = "Jio Phone\nBooking";

    /**
     * Both start as true and can be switched off at runtime by any code that assigns them.
     */
    public static boolean BANK_ID_MODE = true;
    public static boolean PAYMENT_MODE = true;


    /**
     * Fixed message text for the HTTP status named in each field; ERROR is the general fallback.
     */
    public static String ERROR = "Internal Server Error";
    public static String ERROR404 = "The requested resource could not be found but may be available in the future.";
    public static String ERROR500 = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    public static String ERROR504 = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static String ERROR503 = "We’ll be back soon!<br/>Sorry for the inconvenience as we’re performing some maintenance at the moment. We’ll be back online shortly!<br/>— Dev Team<br/>";


    public static String ICON_FORMAT_JPG = ".jpg";
    /**
     * The first folder name starts with a dot, which hides it from ordinary listings on Unix-like
     * file systems such as Android's.
     */
    public static final String PATH_IMAGE = ".recharge/Images";
    /**
     * Date patterns in the form SimpleDateFormat reads: MM is month and mm is minute, HH is the
     * 0–23 hour, so swapping their case gives wrong output without any error.
     */
    public static final String YYYYMMDD_HHMMSS="yyyyMMdd_HHmmss";
    public static String DD_MM_YYYY = "dd-MM-yyyy";
    public static String YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * Slashes on both ends, so joining to a path that already ends in "/" gives "//Images/".
     */
    public static String PROFILE_IMAGE_PATH = "/Images/";

    public static String Subscription_Fees = "Subscription Fees";
    /**
     * A colon has no special meaning in a regular expression, so String.split(OTP_DELIMITER)
     * splits on it literally.
     */
    public static String OTP_DELIMITER = ":";
    public static String USER_LOGOUT = "logout";
    public static String USER_LOGOUT_ALL = "logoutalldevices";
    /**
     * The standard HTTP request header name; HTTP header names are not case-sensitive, but the
     * value sent under it must match what the server expects.
     */
    public static String AUTHORIZATION = "Authorization";
    /**
     * Six hex digits, so Color.parseColor treats it as fully opaque.
     */
    public static String APP_COLOR = "#4878ef";

    public static String TRAFFIC_CHALLAN = "Traffic Challan";
    public static String OTC_CODE = "OTC";
    public static String PAN_SERVICES = "PAN Service Agent (PSA)";
}
