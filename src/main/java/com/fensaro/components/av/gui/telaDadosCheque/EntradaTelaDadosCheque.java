/*
 * Backs the cheque-data screen by listing banks, finding the order's cheque receipts, totalling
 * cheque amounts, enabling the cheque reader and printing a cheque. multiplosCheques() picks the
 * mode: when it is true, getRecebimentos and getValorTotalCheques scan the order's payments, and
 * otherwise getRecebimentoParcelaAtual looks up a single instalment. imprimirCheque fills the
 * shared fields layout, dic, impressora and codBanco, then starts a thread that runs run(), which
 * reads them. So imprimirCheque must come first, and setCancelaImp(true) only stops printing if it
 * is called before run() checks the flag.
 */
package com.fensaro.components.av.gui.telaDadosCheque;

import com.fensaro.components.av.AssistenteVendas;
import com.fensaro.components.av.gui.genericComponents.EntradaDadosTela;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraCheque;
import com.fensaro.devices.LeitorDocumento;
import com.fensaro.info.bancos.Banco;
import com.fensaro.info.datas.Data;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoDisplay;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTela;
import com.fensaro.services.exceptions.ExcecaoTelaGenerica;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Enumeration;
import java.util.Vector;

public class EntradaTelaDadosCheque extends EntradaDadosTela implements IntEntradaTelaDadosCheque, Runnable {

    private CSIBigDecimal valorCheque;
    /**
     * Set by imprimirCheque from the chosen bank's record and read by run() when printing.
     */
    private Layout layout = null;
    /**
     * One dictionary for the life of this object; each imprimirCheque call adds its named fields
     * to its ConjuntoCampo, and run() passes it to the printer.
     */
    Dicionario dic = new Dicionario();
    private ImpressoraCheque impressora;
    /**
     * Read only once, at the start of run().
     */
    boolean cancelaImp = false;

/**
 *
 * @param av com.fensaro.components.av.AssistenteVendas
 */
public EntradaTelaDadosCheque(AssistenteVendas av) throws ExcecaoDadoInvalido {
	super(av);
}
/**
 * Reads every bank inside a transaction and returns a Vector of two parallel arrays: element 0
 * holds the names and element 1 the numbers as strings, so index i in both describes the same
 * bank. For example, a bank numbered 1 yields "1". Rollback failures are swallowed so that the
 * screen exception is the one the caller sees.
 */
public Vector getListaBancos() throws ExcecaoTelaGenerica {

    CSIDebug.println("Abrindo Conexão....");
    Collection c = null;
    try {
        CSIDebug.println("EntradaTelaDadosCheque:getListaBancos->Abrir Conexão");
        // The transaction is opened on the bank-products registry although the read goes through
        // getCadastroBanco; commit and rollback must target the same object that began it.
        getAV().getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
        CSIDebug.println("EntradaTelaDadosCheque:getListaBancos->Abrir Conexão: OK");
        CSIDebug.println("EntradaTelaDadosCheque:getListaBancos->Ler Bancos");
	    c = getAV().getConcentradorCadastros().getCadastroBanco().busca();
        CSIDebug.println("EntradaTelaDadosCheque:getListaBancos->Ler Bancos: OK");
        CSIDebug.println("EntradaTelaDadosCheque:getListaBancos->Fechar Conexão");
        getAV().getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
        CSIDebug.println("EntradaTelaDadosCheque:getListaBancos->Fechar Conexão: OK");
    } catch (ExcecaoObjetoInexistente e) {
        try {
            getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
        } catch (ExcecaoP2k b) {
        }
        throw new ExcecaoTela("DADO_CHEQUE_ADV_BANCO_INEXISTENTE");
    } catch (ExcecaoP2k e) {
        try {
            getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
        } catch (ExcecaoP2k b) {
        }
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO","002",e);
    }
    
    CSIDebug.println("EntradaTelaDadosCheque:getListaBancos->Montar retorno");
    // Capacity 2 fits the two arrays added below.
    Vector retorno = new Vector(2);
    Object bancos[] = c.toArray();
	String nomes[] = new String[bancos.length];
	String codigos[] = new String[bancos.length];
    for (int i = 0; i < bancos.length; i++) {
		Banco bc = (Banco) bancos[i];
        CSIDebug.println(new StringBuffer("Adicionando banco :")
			.append(bc.getNomeBanco())
			.toString());		
		nomes[i] = bc.getNomeBanco();
		codigos[i] = Integer.toString(bc.getNumero());
	}
    retorno.addElement(nomes);
    retorno.addElement(codigos);
    CSIDebug.println("EntradaTelaDadosCheque:getListaBancos->Montar retorno:OK");
    return retorno;

}
/**
 * Returns null if the order has no payments, in multiple-cheque mode, when there is no deferred
 * receipt, or when no receipt exists for the parcel number in the process configuration. Otherwise
 * it returns that receipt cast to RecebimentoCheque.
 */
public RecebimentoCheque getRecebimentoParcelaAtual() {
	CSIDebug.println("Verificando existencia previa!!");
	RecebimentoCheque rec = null;
	if (getAV().getPedido().pagamentoPedidoVazio()) {
		CSIDebug.println("Recebimento nao existente!!");
		return null;
	}
	getAV().getPedido().getPagamentos().elements();
        if (! multiplosCheques() ) {
            if (getAV().getPedido().getRecAPrazo()!= null) {
		try {
			rec = (RecebimentoCheque) 
            getAV().getPedido().getRecAPrazo().getRecebimentos()
            		.busca(new ChaveInteira(getAV().getConfigProc().getParcelaAProcessar()));
		} catch (ExcecaoObjetoInexistente eoi) {rec = null;}
             }
        }
	return rec;
}
/**
 * Only in multiple-cheque mode, it unwraps the inner receipt of each payment whose receipt is a
 * RecebimentoAVista with tipoForma 2. If none match it returns null, not an empty array, so
 * callers must check for null. For example, three payments of which two are such cheques give an
 * array of length 2.
 */
public RecebimentoCheque[] getRecebimentos() {
	CSIDebug.println("Verificando existencia previa!!");
	Vector rec = new Vector();
	if (getAV().getPedido().pagamentoPedidoVazio()) {
		CSIDebug.println("Recebimento nao existente!!");
		return null;
	}
	Enumeration e = getAV().getPedido().getPagamentos().elements();
        if ( multiplosCheques() ) {
          while (e.hasMoreElements()) {
		    PagamentoPedido p = (PagamentoPedido) e.nextElement();
              if (p.getRecebimento().getTipoForma() == 2 && 
                  p.getRecebimento() instanceof RecebimentoAVista) {
                  rec.addElement((RecebimentoCheque) ((RecebimentoAVista)p.getRecebimento()).getRecebimento());
              }
          }
        }
	if (rec.size() != 0) {
		CSIDebug.println("TelaDadoscheque:verificaExistenciaDeRecebimento->Retornando Recebimento");
                RecebimentoCheque[] arrayRec = new RecebimentoCheque[rec.size()];
                        rec.copyInto(arrayRec);

                return arrayRec;
	}
        else
            CSIDebug.println("TelaDadoscheque:verificaExistenciaDeRecebimento->Recebimento nao existente!!");

        return null;
}
/**
 * Throws NullPointerException if setValorCheque has not been called with a value.
 */
public String getValor() {
	return getValorCheque().toString();
}
/**
 * Returns the valorCheque.
 * @return CSIBigDecimal
 */
public CSIBigDecimal getValorCheque() {
	return valorCheque;
}

/**
 * Sums getValorLiquido over the same payments that getRecebimentos selects; for example, cheques
 * of 50.00 and 30.00 give 80.00. Outside multiple-cheque mode, or when nothing matches, it returns
 * ZERO.
 */
public CSIBigDecimal getValorTotalCheques() {
    CSIBigDecimal total = CSIBigDecimal.ZERO;
    if (multiplosCheques()) {
      Enumeration e = getAV().getPedido().getPagamentos().elements();
      while (e.hasMoreElements()) {
        PagamentoPedido pp = (PagamentoPedido)e.nextElement();
        if (pp.getRecebimento().getTipoForma() == 2 && 
            pp.getRecebimento() instanceof RecebimentoAVista) {
            // add returns a new value, so the sum must be reassigned.
            total=total.add(((RecebimentoAVista)pp.getRecebimento()).getValorLiquido());
        }
      }        
    }
    return total;
}
/**
 * Looks up the bank's print layout, fills dic with value, payee, place and date fields, and
 * enables the cheque printer, throwing ExcecaoTela if any of these steps fails. The actual
 * printing then happens on a new thread, so errors raised while printing never reach this caller.
 */
public void imprimirCheque(String codBanco,CSIBigDecimal valor,Data data) throws ExcecaoTelaGenerica {
	
  CSIDebug.println(new StringBuffer("EnradaTelaDAdosCheque:imprimirCheque->cod Banco ")
      .append(codBanco)
      .toString());
    
    ConcentradorCadastrosComponente concentrador = getAV().getConcentradorCadastros();
    CADBancoProdutos cadastroBanco	= null;
	try {
		cadastroBanco = 
			concentrador.getCadastroBancoProdutos();
	} catch (ExcecaoCADFatal e) {
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO",e);
    }

    try {
        cadastroBanco.beginTransaction(6);
    	// The bank is found by its code as a string key; its layout is kept in the field for
    	// run().
    	layout = concentrador.getCadastroBanco().busca(new ChaveString(codBanco)).getLayout();
    	cadastroBanco.commitTransaction();
    } catch (ExcecaoObjetoInexistente e) {
        try {
            getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
        } catch (ExcecaoP2k b) {
        }
        throw new ExcecaoTela("DADO_CHEQUE_ADV_BANCO_INEXISTENTE");
    } catch (ExcecaoP2k e) {
        try {
            getAV().getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
        } catch (ExcecaoP2k b) {
        }
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO","002",e);
    }
    CSIDebug.println("EntradaTelaDadosCheque:imprmirCheque->Buscou layout");
    // The printer layout refers to these fields by the names VALOR_CHEQUE, DESTINATARIO, LOCAL,
    // DIA, MES and ANO.
    ConjuntoCampo campos = dic.getConjuntoCampos();
    CampoDisplay campoValor = new CampoDisplay();
    ((Campo) campoValor).setNome("VALOR_CHEQUE");
    campoValor.setValorAtual(new StringBuffer("").append(valor).toString());
    campos.inclui(campoValor);
    
    CampoDisplay campoFavorecido = new CampoDisplay();
    ((Campo) campoFavorecido).setNome("DESTINATARIO");
    // The configured store's record supplies the payee name and the city printed as the place.
    String codigoLoja = getAV().getConfiguracao().getCodigoLoja();
    Loja loja = null;
    CADBancoLojas banco;
    CadastroLoja cadastro;
    try {
        banco = getAV().getConcentradorCadastros().getCadastroBancoLojas();
        cadastro = getAV().getConcentradorCadastros().getCadastroLoja();
    } catch (ExcecaoCADFatal e) {
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO_LOJA",e);
    }
    
    try {
        banco.beginTransaction(6);
        loja = cadastro.busca(new ChaveString(codigoLoja));
        banco.commitTransaction();
    } catch (ExcecaoErroCAD e) {
        try {
            banco.rollbackTransaction();
        } catch (Exception e2) {
        }
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO_LOJA",e);
    } catch (ExcecaoCADFatal e) {
        try {
            banco.rollbackTransaction();
        } catch (Exception e2) {
        }
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO_LOJA",e);
    } catch (ExcecaoCADOpcaoInvalida e) {
        try {
            banco.rollbackTransaction();
        } catch (Exception e2){
        }
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO_LOJA",e);
    } catch (ExcecaoCADTransacaoEmAndamento e) {
        try {
            banco.rollbackTransaction();
        } catch (Exception e2) {
        }
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO_LOJA",e);
    } catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
        try {
            banco.rollbackTransaction();
        } catch (Exception e2) {
        }
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_BANCO_LOJA",e);
    } catch (ExcecaoObjetoInexistente e) {
        try {
            banco.rollbackTransaction();
        } catch (Exception e2) {
        }
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_BD_LOJA_INEXISTENTE",e);
    }
    CampoDisplay campoLocal = new CampoDisplay();
    // If no store came back, the payee and place fields are still added, but with no value set.
    if (loja != null) {
    	campoFavorecido.setValorAtual(loja.getNome());
		campoLocal.setValorAtual(loja.getEndereco().getCidade());
    }
    campos.inclui(campoFavorecido);
    ((Campo) campoLocal).setNome("LOCAL");
    campos.inclui(campoLocal);
    CampoDisplay campoDia = new CampoDisplay();
    ((Campo) campoDia).setNome("DIA");
    campoDia.setValorAtual(new StringBuffer("").append(data.getDia()).toString());
    campos.inclui(campoDia);
    CampoDisplay campoMes = new CampoDisplay();
    ((Campo) campoMes).setNome("MES");
    campoMes.setValorAtual(new StringBuffer("").append(data.getMes()).toString());
    campos.inclui(campoMes);
    CampoDisplay campoAno = new CampoDisplay();
    ((Campo) campoAno).setNome("ANO");
    campoAno.setValorAtual(new StringBuffer("").append(data.getAno()).toString());
    campos.inclui(campoAno);
    
    CSIDebug.println("EntradaTelaDadosCheque:imprmirCheque->montou dicionário");
    impressora = getAV().getPerifericos().getImpressoraCheque();
    
    // A missing printer is reported before any attempt to enable it.
    if (impressora == null) {
        CSIDebug.println("EntradaTelaDadosCheque:imprmirCheque->Impressoara nula");
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_IMP_CHEQUE");
    }      
    CSIDebug.println("EntradaTelaDadosCheque:imprmirCheque->Impressoara Ok");
    try {
        impressora.habilita();
    } catch (ExcecaoPerifericos e) {
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_IMP_CHEQUE","008",e);
    }
    CSIDebug.println("EntradaTelaDadosCheque:imprmirCheque->Impressoara Habilitada");
    // Kept for run(), which passes it to imprimeCheque.
    this.codBanco = codBanco;
    // printing runs in its own thread (see run())
    Thread t = new Thread (this);
    // Returns at once; the printer is disabled by run() once printing ends.
    t.start();
}
public boolean isCancelaImp() {
    return cancelaImp;
}
/**
 * True only when a document reader device is present; the reader is not enabled here.
 */
public boolean leitorCMC7Ok() {
    LeitorDocumento leitorCheques = getAV().getPerifericos().getLeitorDocumento();
    boolean retorno;
    if (leitorCheques == null)
        retorno = false;
    else
        retorno = true;
    return retorno;
}
/**
 * Enables the reader and throws ExcecaoTela if it is absent or fails to enable (code "008"); no
 * cheque data is returned here.
 */
public void lerCheque() throws ExcecaoTelaGenerica {
    
    LeitorDocumento leitorCheques = getAV().getPerifericos().getLeitorDocumento();
    if (leitorCheques == null) {
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_LER_CHEQUE");
    }
    
    try {
        leitorCheques.habilita();
    } catch (ExcecaoPerifericos e) {
        throw new ExcecaoTela("DADO_CHEQUE_MSG_ERR_LER_CHEQUE","008",e);
    }
}
/**
 * Decides the mode for the lookups above: true only when the current payment plan is a
 * PlanoAVista.
 */
public boolean multiplosCheques() {
    return (getAV().getPlanoCorrente() instanceof PlanoAVista);
}
/**
 * Synchronized on this object, so overlapping print threads run one at a time. Whether printing
 * succeeds or raises ExcecaoNaoLocal, the printer is then disabled, and a failure to disable is
 * ignored.
 */
public synchronized void run() {
    CSIDebug.println("EntradaTelaDadosCheque:run->Inicio");
    if (! isCancelaImp()) {
        try {
            CSIDebug.println("EntradaTelaDadosCheque:run->Inicio Impressao");
            getAV().getPerifericos().imprimeCheque(codBanco,layout,dic);
            CSIDebug.println("EntradaTelaDadosCheque:run->OK");
        } catch (ExcecaoNaoLocal e) {            
            // Prints the wrapped exception's trace and pauses 100 ms before disabling the printer.
            e.getExcecaoOriginal().printStackTrace();
            try {
            	Thread.sleep(100);
            } catch (InterruptedException e1) {
            }
        }
        try {
            impressora.desabilita();
        } catch (ExcecaoPerifericos e) {
        }
    }
}
/**
 * Takes effect only if it is set before the print thread checks the flag.
 */
public void setCancelaImp(boolean newCancelaImp) {
    cancelaImp = newCancelaImp;
}
/**
 * Sets the valorCheque.
 * @param newValorCheque The valorCheque to set
 */
public void setValorCheque(CSIBigDecimal newValorCheque) {
	valorCheque = newValorCheque;
}

/**
 * Bank code from the last imprimirCheque call, used by run().
 */
private String codBanco = "";

}
