package com.solnorix.host.client;

public final class R {

    public static final class string {
        public static final int err_cannot_connect_server = 0x7f050050;
        public static final int err_cannot_connect_server_dns_error = 0x7f050051;
        public static final int err_connect_server_timeout_error = 0x7f050052;
        public static final int err_internal_error = 0x7f050053;
        public static final int err_server_internal_error = 0x7f050054;
        public static final int err_unknown_error = 0x7f050055;
    }

    public static final class style {
        public static final int AppBaseTheme = 0x7f07000b;
    }
}
