/*
 * Event enumerates each kind of personal data described in the privacy disclosure, with one
 * constant for each pairing of data and use. Each constant holds four string resource ids: the
 * category, the data item, the scenario in which it is collected and the purpose. Callers resolve
 * these ids to text against a Context. Several constants share a category or a data string and
 * differ only in scenario or purpose.
 */
package com.jalvotra.usbcamerapro.privacy;

import com.jalvotra.usbcamerapro.R;

public final class PrivacyCollection {
    /**
     * Privacy policy descriptor
     */
    public enum Event {
        // Account
        WECHAT_CODE(
                R.string.privacy_category_account,
                R.string.privacy_data_wechat_code,
                R.string.privacy_scenario_account,
                R.string.privacy_purpose_wechat_resolve
        ),
        /**
         * Shares its category and data string with MEMBER_TOKEN. The two constants differ only in
         * scenario and purpose.
         */
        SIGN_IN_SESSION(
                R.string.privacy_category_account,
                R.string.privacy_data_auth_session,
                R.string.privacy_scenario_account,
                R.string.privacy_purpose_make_calls
        ),

        MEMBER_TOKEN(
                R.string.privacy_category_account,
                R.string.privacy_data_auth_session,
                R.string.privacy_scenario_member,
                R.string.privacy_purpose_check_member
        ),
        WECHAT_PROFILE(
                R.string.privacy_category_profile,
                R.string.privacy_data_wechat_profile,
                R.string.privacy_scenario_account,
                R.string.privacy_purpose_wechat_profile
        ),

        // Membership
        MEMBER_STATUS(
                R.string.privacy_category_membership,
                R.string.privacy_data_membership_status,
                R.string.privacy_scenario_membership,
                R.string.privacy_purpose_membership_status
        ),
        /**
         * MEMBER_STATUS, PAYMENT and ORDER_HISTORY share the membership category, and each has its own
         * data, scenario and purpose.
         */
        PAYMENT(
                R.string.privacy_category_membership,
                R.string.privacy_data_payment,
                R.string.privacy_scenario_payment,
                R.string.privacy_purpose_payment
        ),
        ORDER_HISTORY(
                R.string.privacy_category_membership,
                R.string.privacy_data_order_history,
                R.string.privacy_scenario_order,
                R.string.privacy_purpose_order_history
        ),

        // Device info
        DEVICE_CONFIGURATION(
                R.string.privacy_category_device,
                R.string.privacy_data_device_config,
                R.string.privacy_scenario_device,
                R.string.privacy_purpose_device_config
        ),
        DEVICE_UPDATE(
                R.string.privacy_category_device,
                R.string.privacy_data_update_firmware,
                R.string.privacy_scenario_update,
                R.string.privacy_purpose_update_firmware
        ),
        /**
         * WECHAT_INSTALLATION, MEMBER_INSTALLATION and FEEDBACK_INSTALLATION use the same data string
         * and are told apart by scenario. The first two also share a purpose.
         */
        WECHAT_INSTALLATION(
                R.string.privacy_category_device,
                R.string.privacy_data_wifi_info,
                R.string.privacy_scenario_account,
                R.string.privacy_purpose_installation
        ),
        MEMBER_INSTALLATION(
                R.string.privacy_category_device,
                R.string.privacy_data_wifi_info,
                R.string.privacy_scenario_member,
                R.string.privacy_purpose_installation
        ),

        // Feedback
        FEEDBACK_DEVICE(
                R.string.privacy_category_device,
                R.string.privacy_data_feedback,
                R.string.privacy_scenario_feedback,
                R.string.privacy_purpose_feedback_service
        ),
        FEEDBACK_INSTALLATION(
                R.string.privacy_category_device,
                R.string.privacy_data_wifi_info,
                R.string.privacy_scenario_feedback_make,
                R.string.privacy_purpose_feedback_make
        ),
        /**
         * This is the only constant in the feedback category. FEEDBACK_DEVICE and
         * FEEDBACK_INSTALLATION file feedback-related data under the device category.
         */
        FEEDBACK_MESSAGE(
                R.string.privacy_category_feedback,
                R.string.privacy_data_feedback_message,
                R.string.privacy_scenario_feedback,
                R.string.privacy_purpose_feedback_message
        );

        /**
         * All four fields hold resource ids, not text. The text shown therefore follows whatever
         * resources the device resolves, such as its locale.
         */
        public final int category;

        public final int data;

        public final int scenario;

        public final int purpose;

        /**
         * Enum constructors are implicitly private, so the constants above are the complete set of
         * events.
         */
        Event(int category, int data, int scenario, int purpose) {
            this.category = category;
            this.data = data;
            this.scenario = scenario;
            this.purpose = purpose;
        }
    }
}
