/*
 * Records which integer differentiators have rendered accounts: inclui adds one to a HashSet,
 * where repeats are ignored, and prestouConta reports whether it was added.
 */
package com.fensaro.info.transacoes.operacional;

import java.io.Serializable;
import java.util.HashSet;

public class TabelaPrestacaoContas implements Serializable {
    private static final long serialVersionUID = 7695803806317437261L;
	private HashSet lista = new HashSet();
    
    public void inclui(int diferenciador){
        lista.add(new Integer(diferenciador));
    }
    
    public boolean prestouConta(int diferenciador){
        return lista.contains(new Integer(diferenciador));
    }
}
