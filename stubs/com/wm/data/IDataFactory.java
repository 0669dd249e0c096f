/*
 * Stand-in for the webMethods Integration Server client API (com.wm.*), written for this build
 * from its callers; no registry serves it. The "server" runs in this process and has no service
 * deployed: invoking a service hands back its pipeline, that is, what was sent to it.
 */
package com.wm.data;

import java.util.ArrayList;
import java.util.List;

public class IDataFactory {

    public static IData create() {
        return new Dados(new ArrayList());
    }

    /** A copy of the pairs (nested IData copied too). */
    public static IData copy(IData original) {
        List pares = new ArrayList();
        if (original instanceof Dados) {
            List origem = ((Dados) original).pares;
            for (int i = 0; i < origem.size(); i++) {
                Object[] par = (Object[]) origem.get(i);
                Object valor = par[1] instanceof IData ? copy((IData) par[1]) : par[1];
                pares.add(new Object[] { par[0], valor });
            }
        }
        return new Dados(pares);
    }

    private static final class Dados implements IData {

        final List pares;

        Dados(List pares) {
            this.pares = pares;
        }

        public IDataCursor getCursor() {
            return new Cursor();
        }

        private final class Cursor implements IDataCursor {

            private int posicao = -1;

            public boolean first(String key) {
                for (int i = 0; i < pares.size(); i++) {
                    if (((Object[]) pares.get(i))[0].equals(key)) {
                        posicao = i;
                        return true;
                    }
                }
                return false;
            }

            public Object getValue() {
                return posicao < 0 || posicao >= pares.size() ? null : ((Object[]) pares.get(posicao))[1];
            }

            public void insertAfter(String key, Object value) {
                posicao++;
                pares.add(posicao, new Object[] { key, value });
            }
        }
    }
}
