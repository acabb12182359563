/*
 * Stand-in for the customer-service chat SDK's message form, which is not served: a plain screen.
 */
package com.meiqia.meiqiasdk.activity;

public class MQMessageFormActivity extends MQConversationActivity {
}
