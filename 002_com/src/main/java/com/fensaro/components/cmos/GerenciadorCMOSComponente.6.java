/*
 * Keeps the sale and payment state of a component in fields and mirrors each change into the
 * `cmos` device through `colocaDados`, `colocaObjetoArquivo` or `escreveNoArquivo`, each value
 * under a short string key. Entities are written as their key strings rather than as whole
 * objects, and zero amounts or unset counters are written as null. Transaction events and receipts
 * are also kept in in-memory collections, indexed by the caller's counter or position. Most
 * setters write to `cmos` before assigning the field, so a thrown `ExcecaoNaoLocal` leaves the
 * field at its old value. `setNumRecebimento`, `setNumRecebimentoCheque`, `setTarget` and
 * `setBancoComponente` assign the field first instead.
 */
package com.fensaro.components.cmos;

import com.fensaro.components.PontoSincronizacao;
import com.fensaro.devices.CMOS;
import com.fensaro.info.base.InfoBase;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.VetorRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoesOnLine.ConjuntoRespostaTrOnLineAssicronas;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.HashMap;

public abstract class GerenciadorCMOSComponente {
    private String indConsultandoUltimaNota;
    
    private int target=0;

	private String sistemaOrigemComponente;

	private boolean flagPopUpTelefone = false;

	private String numeroVoucher;

	private String sistemaDestino;
    
	protected CMOS cmos;
	
    /**
   	 * Declaração dos eventos utilzados na máquina de estados.
   	 */
	private Estado proximoEstado;
	private PontoSincronizacao pontoSincronizacao;
	private ParametroMacroOperacao parametroMacroOperacao;
	private EventoTransicaoEstado eventoTransicaoEstado;
	private String formaLeitura;
	private int numRecebimentoCheque;	// guarda o numero do recebimento dentro do conjRecebimento que é um cheque
	private int numRecebimento;
	protected VetorRecebimento conjRecebimento = new VetorRecebimento();
    private Chave moeda;
	private CSIBigDecimal verAPITefTROnLine = CSIBigDecimal.getZero(); // versao da API TEF backoffice
    private boolean processandoTransacaoAssic;
    private Usuario operador;
    private ConjuntoRespostaTrOnLineAssicronas respTrAcatCheque;
    private int[] statusTrAcatCheque;
	private String inicioDiaTEF;
	private String nomeTarget;
    private CSIBigDecimal totalDivida = CSIBigDecimal.getZero();
    private CSIBigDecimal valorDescontoFaturaPrimeiraCompra = CSIBigDecimal.getZero();
    private CSIBigDecimal valorCompraPrimeiraCompra = CSIBigDecimal.getZero();
    private String aceitouCondicoesCampanha11 = "";
    private CSIBigDecimal totalResgataCancela = CSIBigDecimal.getZero();
    private FormasRecebimento forma;
    private CSIBigDecimal valorTotal = CSIBigDecimal.getZero();
    private CSIBigDecimal totalDescontoPremiacao = CSIBigDecimal.getZero();
    private CSIBigDecimal totalDesconto = CSIBigDecimal.getZero();
    private PlanoPagamento planoPagamento;
	protected ConjuntoEventoTransacao conjuntoEventoTransacao = new ConjuntoEventoTransacao();
	private boolean produtoInvalido = false;
	private CSIBigDecimal valor = CSIBigDecimal.getZero();
	private CSIBigDecimal trocoRecebimento = CSIBigDecimal.getZero();
	private boolean processouUltimoLote = true;
	private HashMap hashOrdemPfin;
	
	/**
	 * Adds the event to `conjuntoEventoTransacao`, replacing any event already there under the
	 * same key, then writes it under "ev" plus `cont`. Errors raised by the delete or by the
	 * second insert are swallowed, so the collection may lack the event even though it is still
	 * written.
	 */
	public void setEventoTransacao(int cont, EventoTransacao evento) throws ExcecaoNaoLocal {
		try {
			conjuntoEventoTransacao.inclui(evento);
		} catch(ExcecaoObjetoJaExistente e1) {
			try {
				conjuntoEventoTransacao.deleta(evento.getChave());
				conjuntoEventoTransacao.inclui(evento);
			} catch(ExcecaoObjetoInexistente e2) {
			} catch(ExcecaoObjetoJaExistente e3) {
			}
		}
		// `ItemRegistradoExtensivel` is tested inside the `ItemRegistrado` branch and before the
		// plain wrapper, so extensible items get the PIS/COFINS wrapper. Other `ItemRegistrado`
		// events get `ItemRegistradoCMOS`, and events of any other type are written unwrapped.
		if (evento instanceof ItemRegistrado) {
			if (evento instanceof ItemRegistradoExtensivel) { //PIS/COFINS 
				escreveNoArquivo("ev" + cont, new ItemRegistradoCMOSPisCofins((ItemRegistradoExtensivel) evento));
			} else {
				escreveNoArquivo("ev" + cont, new ItemRegistradoCMOS((ItemRegistrado) evento));
			}
		} else if (evento instanceof ItemNaoCadastrado) {
			escreveNoArquivo("ev" + cont, new ItemNaoCadastradoCMOS((ItemNaoCadastrado) evento));
		} else {
			escreveNoArquivo("ev" + cont, evento);
		}
	}	
	
	
    /**
   	 * setEventoTransacaoNovo.
   	 *
   	 * <br><br><b>Objetivo:</b><br><br>
   	 * Após usar esse método usar o metodo limpaEventoTransacaoNovo para nao deixar lixo no cmos.
   	 */
	public void setEventoTransacaoNovo(int cont, EventoTransacao evento) throws ExcecaoNaoLocal {
		// Same replace-then-write sequence as `setEventoTransacao`; entries written here are
		// removed only by `limpaEventoTransacaoNovo`.
		try {
			conjuntoEventoTransacao.inclui(evento);
		} catch(ExcecaoObjetoJaExistente e1) {
			try {
				conjuntoEventoTransacao.deleta(evento.getChave());
				conjuntoEventoTransacao.inclui(evento);
			} catch(ExcecaoObjetoInexistente e2) {
			} catch(ExcecaoObjetoJaExistente e3) {
			}
		}
		if (evento instanceof ItemRegistrado) {
			if (evento instanceof ItemRegistradoExtensivel) { //PIS/COFINS 
				escreveNoArquivo("ev" + cont, new ItemRegistradoCMOSPisCofins((ItemRegistradoExtensivel) evento));
			} else {
				escreveNoArquivo("ev" + cont, new ItemRegistradoCMOS((ItemRegistrado) evento));
			}
		} else if (evento instanceof ItemNaoCadastrado) {
			escreveNoArquivo("ev" + cont, new ItemNaoCadastradoCMOS((ItemNaoCadastrado) evento));
		} else {
			escreveNoArquivo("ev" + cont, evento);
		}
	}	
		
	
	/**
	 * @throws ExcecaoNaoLocal
	 */
	public void limpaEventoTransacaoNovo() throws ExcecaoNaoLocal {
		// Deletes "ev0" up to "ev(n-1)", where n is the current value of
		// `getContadorEventoTransacao`. An entry written with a `cont` of n or more stays in
		// place. For example, with n = 3 an entry written as "ev5" is not removed.
		for (int i=0; i < getContadorEventoTransacao();i++) {
			apagaArquivo("ev" + i);
		}
	}
		 
	public void setEventoTransicaoEstado(EventoTransicaoEstado evento) throws ExcecaoNaoLocal {
System.out.println("\t___________>>>>> Entrei em set eventotransacaEstado >>>");	
		// The event object itself is stored under "event" before the field is set. A null event is
		// stored and assigned, but it leaves `formaLeitura` unchanged.
		colocaObjetoArquivo("event", evento);
System.out.println("___________>>>>> Entrei etEstado >>> 2");		
		eventoTransicaoEstado = evento;
	    if(evento != null) {
	    	// Derives the read form from the event source's text, or "" when there is no source,
	    	// and persists it under "formaLei" as well.
	    	if(evento.getSource() != null)
	    		setFormaLeitura(evento.getSource().toString());
	    	else 
	    		setFormaLeitura("");
	    }	    
	}
	
	public void setForma(FormasRecebimento formaRec) throws ExcecaoNaoLocal {				
		String chave = null;
		
		// Only the form's key string is persisted under "form"; null clears the entry.
		if (formaRec == null)
			chave = null;
		else
			chave = formaRec.getChaveString(); 
			
		colocaDados("form", chave);
		forma = formaRec;
	}
	
	public void setFormaLeitura(String newFonte) throws ExcecaoNaoLocal {
		colocaDados("formaLei", newFonte);
		formaLeitura = newFonte;
	}
	
	public void setIndicadorConsultandoUltimaNota(String indicador) throws ExcecaoNaoLocal {
		colocaDados("incoulno", indicador);
		indConsultandoUltimaNota = indicador;
	}
	
	public void setInicioDiaTEF(boolean flagInicioTEF) throws ExcecaoNaoLocal {
		// Persists the flag as "S" or "N" under "flagInicioTEF" and keeps the same letter in
		// `inicioDiaTEF`. The "N" branch calls `cmos.colocaDados` directly rather than this
		// class's `colocaDados`.
		if (flagInicioTEF) {
			colocaDados("flagInicioTEF","S");
			inicioDiaTEF = "S";
		} else {
			cmos.colocaDados("flagInicioTEF","N");
			inicioDiaTEF = "N";
		}
	}
	
	public void setMoeda(Chave novaMoeda) throws ExcecaoNaoLocal {
		String chave = null;
		
			// The currency is persisted through its `toString` text rather than a key-string
			// getter.
			if (novaMoeda == null)
				chave = null;
			else
				chave = novaMoeda.toString(); 
				
			colocaDados("moeda", chave);
			moeda = novaMoeda;
	}

	public void setNomeTarget(String newValor) throws ExcecaoNaoLocal {
		colocaDados("nomeTarget", newValor);
		nomeTarget = newValor;
	}

	public void setNumRecebimento(int num) throws ExcecaoNaoLocal {
		numRecebimento = num;
		colocaDados("numRec", String.valueOf(num));
	}

	public void setNumRecebimentoCheque(int rec) throws ExcecaoNaoLocal {
		numRecebimentoCheque = rec;
		colocaDados("nrech", String.valueOf(rec));
	}
	
	/**
	 * Unlike the entity setters, the map is handed to `colocaDados` as an object rather than as a
	 * key.
	 */
	public void setHashOrdemPfin(HashMap hashOrdemPfin) throws ExcecaoNaoLocal {
		colocaDados("horpfin", hashOrdemPfin);
		this.hashOrdemPfin = hashOrdemPfin;
	}
	
	public void setOperador(Usuario oper) throws ExcecaoNaoLocal {		
		String aux = null;
		if (oper != null)
			aux = oper.getChaveString();
		colocaDados("oper", aux);
		operador = oper;
	}
	
	/**
	 * Persists the macro operation's key under "parmac", but the field keeps only the macro's
	 * `ParametroMacroOperacao`, not the macro itself.
	 */
	public void setParametroMacroOperacao(MacroOperacao mac) throws ExcecaoNaoLocal {
		String aux;
		if(mac != null){
			aux = mac.getChaveString();
			parametroMacroOperacao = mac.getParametroMacroOperacao();
		} else {
			aux = null;
			parametroMacroOperacao = null;
		}
		colocaDados("parmac", aux);		
	}
	
	public void setPlanoPagamento(PlanoPagamento plano) throws ExcecaoNaoLocal {
		String chave = null;
		
		if (plano == null)
			chave = null;
		else
			chave = plano.getChaveString(); 
        
        colocaDados("plpg", chave);        
		planoPagamento = plano;
	}
	
	public void setPontoSincronizacao(PontoSincronizacao pt) throws ExcecaoNaoLocal {
		colocaDados("ptsin", pt);
		pontoSincronizacao = pt;
	}
	 
	public void setProcessandoTransacaoAssic(boolean value) throws ExcecaoNaoLocal {
        colocaDados("PROC_TRANS_ASS", new Boolean(value));
		processandoTransacaoAssic = value;
	}
	
	public void setProcessouUltimoLote(boolean processouLote) throws ExcecaoNaoLocal {
	    colocaDados("pul", new Boolean(processouLote));
	    processouUltimoLote = processouLote;
	}
	
	/**
	 * Changes only the field; nothing is written to `cmos`.
	 */
	protected void setProdutoInvalido (boolean valor){
	    produtoInvalido = valor;
	}
	
	public void setProximoEstado(Estado est) throws ExcecaoNaoLocal {
		String chave = null;
	
		if (est != null)
			chave = est.getChaveString(); 
		
		colocaDados("prxes", chave);
		proximoEstado = est;
	}
    
	/**
	 * `num` is 1-based, so the receipt sits at index `num - 1` of `conjRecebimento` and is
	 * persisted as "rc" plus `num`. A null receipt removes index `num - 1` and writes null under
	 * that key.
	 */
	public void setRecebimento(int num, Recebimento rec) throws ExcecaoNaoLocal {
		CSIDebug.println("GerenciadorCMOSCompoente :: setRecebimento() - RRR 5 recebimento = " + rec);
		CSIDebug.println("GerenciadorCMOSCompoente :: setRecebimento() - RRR 5 num = " + num);
		
		if (rec == null) {
			conjRecebimento.excluiEm(num - 1);
			colocaObjetoArquivo("rc" + num, null);
		} else {
			// Replaces the receipt when the index exists and appends otherwise. For example, `num
			// = 3` with 3 receipts overwrites index 2. With 2 receipts it appends, which lands at
			// index 2. With only 1 receipt the append lands at index 1, so the slot no longer
			// matches `num`.
			if (conjRecebimento.tamanho() > (num-1)) {
				conjRecebimento.set(num-1, rec);
			} else {
				conjRecebimento.inclui(rec);
			}
			// The form association is cleared before cloning, so the stored clone lacks it; the
			// association is written as its string next to the clone and then restored on the live
			// receipt. The associated form must be non-null, because its `toString` is called.
			Chave forma = rec.getFormaRecebimentoAssociada();
			rec.setFormaRecebimentoAssociada(null);	
			colocaObjetoArquivo("rc" + num, new Object[] {ObjetoClonavel.clone(rec), forma.toString()});
			rec.setFormaRecebimentoAssociada(forma);
		}		
	}

	public void setRespTrAcatCheque(ConjuntoRespostaTrOnLineAssicronas value) throws ExcecaoNaoLocal {
		colocaDados("RESP_TR_ACAT_CHEQUE", value);
		respTrAcatCheque = value;
	}

	public void setSistemaDestino(String newValor) throws ExcecaoNaoLocal {
		colocaDados("SIST_DEST", newValor);
		sistemaDestino = newValor;
	}

	public void setSistemaOrigemComponente(String newValor) throws ExcecaoNaoLocal {
		colocaDados("SIST_ORIGEM_COMP", newValor);
		sistemaOrigemComponente = newValor;
	}


	public void setFlagPopUpTelefone(boolean flag) throws ExcecaoNaoLocal {
		String valor = String.valueOf(flag);
		colocaDados("FLAG_POPUP_TELEFONE", valor);
		flagPopUpTelefone = flag;
	}

	public void setNumeroVoucher(String newValor) throws ExcecaoNaoLocal {
		colocaDados("NUMERO_VOUCHER", newValor);
		numeroVoucher = newValor;
	}


	public void setStatusTrAcatCheque(int[] value) throws ExcecaoNaoLocal {
		colocaDados("STATUS_TR_ACAT_CHEQUE", value);
		statusTrAcatCheque = value;
	}


	public void setTarget (int rec) throws ExcecaoNaoLocal {
		String valor = null;
		
		// Zero is persisted as null, so after a restore "no target" and 0 cannot be told apart.
		if (rec != 0)
			valor = String.valueOf(rec);
		
		target = rec;
		colocaDados("target", valor);
	}	
   
	public void setTotalDesconto(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		// Amount setters share this rule: zero is persisted as null, and any other value as its
		// `toString` text. For example, `setTotalDesconto(0)` writes null under "totdesc". A null
		// argument fails on `equals` before anything is written.
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("totdesc", sValor);		
		totalDesconto = valor;
	}
	
	public void setTotalDivida(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("totdiv", sValor);		
		totalDivida = valor;
	}
	
	public void setValorDescontoFaturaPrimeiraCompra(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("vldescfa", sValor);		
		valorDescontoFaturaPrimeiraCompra = valor;
	}
	
	public void setValorCompraPrimeiraCompra(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("vlcomfa", sValor);		
		valorCompraPrimeiraCompra = valor;
	}
	
	public void setAceitouCondicoesCampanha11(String valor) throws ExcecaoNaoLocal {
		colocaDados("acconcamp", valor);		
		aceitouCondicoesCampanha11 = valor;
	}
	
	public void setTotalResgataCancela(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("totrescan", sValor);		
		totalResgataCancela = valor;
	}
	
	public void setTrocoRecebimento(CSIBigDecimal valor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!valor.equals(CSIBigDecimal.getZero()))
			sValor = valor.toString();
        
        colocaDados("troc", sValor);		
		trocoRecebimento = valor;
	}
	
	public void setValor(CSIBigDecimal newValor)throws ExcecaoNaoLocal{
		String sValor = null;
		
		// Persists under "troc", the same key `setTrocoRecebimento` uses, so whichever of the two
		// setters runs last determines the stored value.
		if (!newValor.equals(CSIBigDecimal.getZero()))
			sValor = newValor.toString();

		colocaDados("troc", sValor);		
		valor = newValor;
	}
	
	
	
	public void setValorTotal(CSIBigDecimal newValor) throws ExcecaoNaoLocal { 
		String sValor = null;
		
		if (!newValor.equals(CSIBigDecimal.getZero()))
			sValor = newValor.toString();

        colocaDados("vltt", sValor);
		valorTotal = newValor;
	}
	
	public void setTotalDescontoPremiacao(CSIBigDecimal newValor) throws ExcecaoNaoLocal { 
		String sValor = null;
		
		if (!newValor.equals(CSIBigDecimal.getZero()))
			sValor = newValor.toString();
        
        colocaDados("totprdes", sValor);
		totalDescontoPremiacao = newValor;
	}
	
	public void setVerAPITefTROnLine(CSIBigDecimal newValor) throws ExcecaoNaoLocal {
		String sValor = null;
		
		if (!newValor.equals(CSIBigDecimal.getZero()))
			sValor = newValor.toString();

		// Zero, the field's initial value, is persisted as null like the other amounts.
		colocaDados("VER_API_TEF_TR_ON_LINE", sValor);
		verAPITefTROnLine = newValor;
	}
	
	public void zeraCmos () throws ExcecaoNaoLocal {
	    // Clears only the `cmos` object; the fields of this class keep their current values.
	    cmos.limpa();
    }
	
	/**
	 * -1 means no bank is set; `setBancoComponente` persists -1 as null under "bc".
	 */
	protected int bancoComponente = -1;
	/**
	 * Info bases in insertion order; the whole vector is written under "ib" after each append.
	 */
	private VetorCSI infoBases = new VetorCSI();
	protected static final String ULG_COMPONENTE = "ulg";
	protected static final String ULG_PARAMETRIZACAO = "ulgpar";
	
	/**
	 * -1 means unset; `setUlgBaseComponente` never writes null for this value.
	 */
	protected int ulgBaseComponente = -1;
	protected int ulgBaseParametrizacao = -1;

	private static final String NUM_COO_REL_PED_VENDA = "repevecoo";
	private String numCOORelPedVenda;
	
	private static final String TIPO_DE_OPERACAO = "tipooper";
	private String tipoDeOperacao;
	
	public int getBancoComponente() {
		return bancoComponente;					
	}
	
	public int getUlgBaseComponente() {
		return ulgBaseComponente;						
	}
	
	public int getUlgBaseParametrizacao() {
		return ulgBaseParametrizacao;					
	}
	
	/**
	 * Appends at index `tamanho`, the current size, and then rewrites the full vector. No lookup
	 * precedes the append, so including the same info base twice stores it twice.
	 */
	public void incluiInfoBase(InfoBase infoBase) throws ExcecaoNaoLocal {
		CSIDebug.println("** GerenciadorCMOSComponente: incluiInfoBase(): incluindo infoBase " + infoBase.getUlgComponente() + " na cmos");
		int tamanho = infoBases.tamanho(); 	
		CSIDebug.println("** GerenciadorCMOSComponente: incluiInfoBase(): infoBase " + infoBase.getUlgComponente() + " nao existe na cmos");
		infoBases.incluiElementoEm(infoBase, tamanho);
		colocaObjetoArquivo("ib", infoBases);			
	}
	
	public void setBancoComponente(int valor) throws ExcecaoNaoLocal {
		
		String temp = null;
		
		if (valor != -1) 
			temp = String.valueOf(valor);
		 
		bancoComponente = valor;
		colocaDados("bc",temp );
	}

	
	public void setUlgBaseComponente(int valor) throws ExcecaoNaoLocal {

	    String temp = null;
	    int ulgAtual = getUlgBaseComponente();
	    CSIDebug.println("** GerenciadorCMOSComponente: setUlgBaseComponente(): ulg de entrada:  " + valor);
	    // An input of -1 keeps the current value and writes it again. For example, if the current
	    // value is 5, an input of -1 writes "5" under "ulg". If the current value is still -1, it
	    // writes "-1" rather than null, unlike `setBancoComponente`.
	    if (valor != -1){
	        temp = String.valueOf(valor);
	        ulgBaseComponente = valor;
	    } else {
	        temp = String.valueOf(ulgAtual);
	        ulgBaseComponente = ulgAtual;
	    } 
	    CSIDebug.println("** GerenciadorCMOSComponente: setUlgBaseComponente(): ulg de saida:  " + ulgBaseComponente);
	    colocaDados(ULG_COMPONENTE, temp );
	}
	
}
