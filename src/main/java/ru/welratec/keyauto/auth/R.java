package ru.welratec.keyauto.auth;

public final class R {
    private R() {}

    public static final class id {
        public static int btnNext = 0x7f0a00b4;
        public static int checkBoxAcceptRules = 0x7f0a010b;
        public static int cl1 = 0x7f0a011e;
        public static int cl2 = 0x7f0a011f;
        public static int cl3 = 0x7f0a0120;
        public static int cl4 = 0x7f0a0121;
        public static int clProgress = 0x7f0a0126;
        public static int container = 0x7f0a0136;
        public static int etCode = 0x7f0a0187;
        public static int flDelete = 0x7f0a01ac;
        public static int flFingerPrint = 0x7f0a01ae;
        public static int flNum0 = 0x7f0a01b0;
        public static int flNum1 = 0x7f0a01b1;
        public static int flNum2 = 0x7f0a01b2;
        public static int flNum3 = 0x7f0a01b3;
        public static int flNum4 = 0x7f0a01b4;
        public static int flNum5 = 0x7f0a01b5;
        public static int flNum6 = 0x7f0a01b6;
        public static int flNum7 = 0x7f0a01b7;
        public static int flNum8 = 0x7f0a01b8;
        public static int flNum9 = 0x7f0a01b9;
        public static int indicatorDots = 0x7f0a01fc;
        public static int inputFieldPhone = 0x7f0a0203;
        public static int login_scroll = 0x7f0a026a;
        public static int sms_scroll = 0x7f0a0386;
        public static int toolbarLayout = 0x7f0a03ee;
        public static int tv1 = 0x7f0a0403;
        public static int tv2 = 0x7f0a0404;
        public static int tvAgreement = 0x7f0a0409;
        public static int tvCodeError = 0x7f0a0422;
        public static int tvInfoHint = 0x7f0a044e;
        public static int tvInfoMessage = 0x7f0a044f;
        public static int tvPinError = 0x7f0a0460;
        public static int tvSendAgain = 0x7f0a047e;
        public static int tvToNumber = 0x7f0a0491;
        public static int wv_captcha = 0x7f0a0508;

        private id() {}
    }

    public static final class layout {
        public static int auth_view_login = 0x7f0d0020;
        public static int auth_view_login_code = 0x7f0d0021;
        public static int auth_view_pin = 0x7f0d0022;

        private layout() {}
    }
}
