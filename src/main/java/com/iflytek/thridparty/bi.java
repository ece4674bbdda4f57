/*
 * Callback adapter that passes each type string and state code to bf.access$800, together with the
 * bf instance it holds.
 */
package com.iflytek.thridparty;

/**
 * 将回调转发给所属的 bf 实例
 * */
final class bi implements bd
    {
        bi(bf outer)
        {
            this.a = outer;
        }

        @Override
        public final void a(String sType, int nState)
        {
            bf.access$800(a, sType, nState);
        }

        final bf a;
    }
