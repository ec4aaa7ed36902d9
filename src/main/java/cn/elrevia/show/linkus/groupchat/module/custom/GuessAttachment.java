/*
 * Carries one rock-paper-scissors pick under the Guess type, sent as {"value": n}. A new instance
 * picks at random, and loadData replaces that pick with the received value.
 */
package cn.elrevia.show.linkus.groupchat.module.custom;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

public class GuessAttachment extends CustomAttachment {
    public enum Guess {
        Shitou(1, "石头"),
        Jiandao(2, "剪刀"),
        Bu(3, "布");

        public int value;

        Guess(int value, String name) {
            this.value = value;
        }

        /**
         * Any unknown value, such as 0 or 4, maps to Shitou, so loadData never leaves guess null.
         */
        public static Guess fromValue(int value) {
            for (Guess g : Guess.values()) {
                if (g.value == value) {
                    return g;
                }
            }

            return Shitou;
        }
    }

    public Guess guess;

    public GuessAttachment() {
        super(CustomAttachmentType.Guess);
        // nextInt(3) yields 0 to 2, so adding 1 gives 1 to 3, one of the three enum values.
        guess = Guess.fromValue(new Random().nextInt(3) + 1);
    }

    @Override
    public JSONObject buildData() {
        JSONObject data = new JSONObject();
        data.put("value", guess.value);
        return data;
    }

    @Override
    public void loadData(JSONObject data) {
        guess = Guess.fromValue(data.getIntValue("value"));
    }
}
