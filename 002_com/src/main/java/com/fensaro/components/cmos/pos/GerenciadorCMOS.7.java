/*
 * Holds the point-of-sale component's working state as private fields and mirrors each change into
 * CMOS storage through the inherited colocaDados, colocaObjetoArquivo, apagaArquivo and related
 * helpers. Each setter turns its argument into a storable form, usually a string, a string array
 * or the object itself, and most write to CMOS before updating the in-memory field, so a failed
 * write leaves the old value in memory. Neutral values such as 0, -1, zero discounts or false are
 * usually stored as null rather than as text. inicializaDicionario restores the data dictionary
 * inside a transaction, and the remove/limpa methods delete numbered CMOS entries and reset their
 * counters.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ElementoFluxo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesTributo;
import com.fensaro.info.paramsCTF.ParamsTransCTF;
import com.fensaro.info.pedido.VetorPedidosVenda;
import com.fensaro.info.recebimentos.VetorRecebimento;
import com.fensaro.info.recebimentos.VetorRecebimentoCheque;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalOperador;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalRecebimento;
import com.fensaro.info.transacoes.venda.VetorEventoTransacao;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoConjuntoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIBigDecimal;

/**
 * A classe GerenciadorCMOS ï¿½ responsï¿½vel por gerenciar a CMOS. As operaï¿½ï¿½es da CMOS deste
 * componente devem passar por meio desta classe, que grava os dados na CMOS e mantï¿½m
 * uma cï¿½pia deles em memï¿½ria.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {

    /**
     * Authorization for the current operation, stored under "auus" as a pair of the
     * requires-authorization flag and the authorizer key.
     */
    private AutorizacaoUsuario autorizacaoUsuario;
    private AutorizacaoUsuario autorizacaoUsuarioEntradaOperador;
    private ElementoFluxo fluxoOriginal = null;
    private int numItemComposto;
    private String cartaoFidelizacao = "";
    private VetorPedidosVenda pedidosVenda;
    private int contadorPedidoVenda;
    private int contadorItemPedidoVenda;
    /**
     * CMOS key constants are static, but numeroTransVenda and numeroTransacao below are static
     * values, so every instance of this class shares them.
     */
    private static String CUPOM_ABERTO = "cpaberto";
    private boolean cupomAberto = false;
    private static String NUMERO_TRANS_VENDA = "ntv";
    private static int numeroTransVenda = 0;
    private static String NUMERO_TRANSACAO = "ntu";
    private static int numeroTransacao = 0;
    private int contadorTransacao;
    private InformacoesProduto informacoesProduto;
    private InformacoesProduto informacoesUltimoProduto;
    private InformacoesTributo informacoesTributo;
    private boolean itemNaoCadastrado = false;
    private Mercadologico mercadologico;
    private String fonte = "teclado";
    private String codigoProduto;
    private int diaPrimeiraParcela;
    private Data dataPrimeiraParcela;
    private CodigoPessoa cpfCgc;
    private String telefone;
    private String identidade;
    private ConjuntoTotalRecebimento conjuntoTotalRecebimento;
    private ConjuntoTotalOperador conjuntoTotalOperador = new ConjuntoTotalOperador();
    private int diferenciadorChave;
    private int numItensVendidos = 0;
    private VetorCSI vetorRespostasTEF = new VetorCSI();
    private ParamsTransCTF paramsTransCTF;
    private static String PARAMS_CTF = "pCTF";
    private String operacaoTEF; 
    private static String OPERACAO_TEF = "opTEF";
    private int apontadorPedido;
    private int apontadorPagamentoPedido;
    private Data dataInicioCupom;
    /**
     * -1 means no cancelled item; the matching setter stores null for -1, so the default is not
     * written as text.
     */
    private int numItemCanceladoImp = -1;
    private int numItemCanceladoCmos = -1;
    private int apontadorDadosRecebimento;
    private VetorEventoTransacao eventosNaoFiscais;
    private int contadorEventosNaoFiscais;
    private int contadorAuxiliar;
    private CSIBigDecimal descontoVenda = CSIBigDecimal.getZero();
    private CSIBigDecimal descPlanosPedidos = CSIBigDecimal.getZero();
    private String mensagemDisplay = "";
    private ChaveTransacao chaveTransVendaCanc;
    private ConjuntoCampo dicionario = null;
    private String msgDisplayPowerOff = "";
    private String mascaraDisplayPowerOff = "";
    private String[] codigosAliquotas;  
    private boolean impChequeHabilitado;
    private boolean leitorCartaoHabilitado;
    private boolean pinHabilitado;
    private boolean numeroCupomGravado;
    private String numeroPrePedido = "";
    /**
     * -1 means no pre-order product index; setIndiceProdutoPrePedido stores null for any negative
     * index.
     */
    private int indiceProdutoPrePedido = -1;

    /**
     * Inicializa o dicionï¿½rio do componente.
     *
     * @param dic Conjunto que contï¿½m o dicionï¿½rio de dados do componente.
     * @throws ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer erros
     *        internos ao componente que impeï¿½am a continuidade de sua
     *        execuï¿½ï¿½o.
     */
    public void inicializaDicionario(ConjuntoCampo dic) throws ExcecaoNaoLocal {
        // The whole dictionary restore runs inside one transaction; if an exception propagates,
        // the method exits before commitTransaction is reached.
        beginTransaction();
        // The field is assigned before reading, so the in-memory dictionary is replaced even when
        // nothing has been stored in CMOS yet.
        dicionario = dic;

        try {
            // Entries under "dic" are arrays of packed fields, each with the field name as its
            // first element; getCampo looks up that name and descompactaCampo restores the field's
            // values from the rest of the array.
            Object objs[] = (Object[]) cmos.leDados("dic");
            if (objs != null) {
                for (int i = 0; i < objs.length; i++) {
                    Object[] strs = (Object[]) objs[i];
                    String nome = (String) strs[0];
                    Campo campo = dicionario.getCampo(nome);
                    campo.descompactaCampo(strs);
                }
            }
        } catch (ExcecaoNaoLocal e) {
            try {
                // Rethrows the wrapped original exception so the catch clauses below can act on
                // its actual type.
                throw e.getExcecaoOriginal();
            } catch (ExcecaoObjetoInexistente inexistente) {
                // dicionario ainda nao gravado na CMOS
            } catch (ExcecaoLocal ex) {
                // Any other local failure rethrows the original remote wrapper, not the unwrapped
                // cause.
                throw e;
            }
        } catch (ExcecaoCampoNaoEncontrado e) {
            // Dictionary lookup and set errors are wrapped so callers only deal with
            // ExcecaoNaoLocal.
            throw new ExcecaoNaoLocal(e);
        } catch (ExcecaoConjuntoInvalido e) {
            throw new ExcecaoNaoLocal(e);
        }
        commitTransaction();
    }
    
    /**
     * Remove da CMOS todos os eventos para impressao nao fiscal.
     *
     * @throws ExcecaoNaoLocal Excecao remota lancada sempre que ocorrer 
     * erros internos ao componente que impecam a continuidade de sua execucao.
     */
    public void limpaEventosNaoFiscais() throws ExcecaoNaoLocal {
        // Non-fiscal events live under keys "ev_n_fisc0" up to "ev_n_fisc" plus counter minus one;
        // the existence check skips indexes that are already gone.
        eventosNaoFiscais = null;
        for (int i = 0; i < contadorEventosNaoFiscais; i++) {
            if (cmos.existeDado("ev_n_fisc" + i)) {
                cmos.removeDados("ev_n_fisc" + i);
            }
        }
        // The reset counter is written as the string "0", not as null like the counter setters do.
        contadorEventosNaoFiscais = 0;
        colocaDados("cont_evs", String.valueOf(contadorEventosNaoFiscais));
    }    
    
    /**
     * Reinicializa as respostas do TEF
     * 
     * @throws ExcecaoNaoLocal
     */
    public void reinicializaVetorRespostasTEF() throws ExcecaoNaoLocal {
        // Deletes the stored TEF response file first, then starts a new empty response vector in
        // memory.
        apagaArquivo("vrt");

        vetorRespostasTEF = new VetorCSI();
    }    

    /**
     * Removes sales orders stored as files "pedvenda0" up to the current counter minus one, then
     * resets the counter to 0 and writes it as "0" under "conped".
     */
    public void removePedidosVenda() throws ExcecaoNaoLocal {
        pedidosVenda = null;
        for (int i = 0; i < contadorPedidoVenda; i++) {
            if (existeArquivo("pedvenda" + i)) {
                apagaArquivo("pedvenda" + i);
            }
        }
        contadorPedidoVenda = 0;
        colocaDados("conped", String.valueOf(contadorPedidoVenda));
    }
    
    /**
     * Remove todos recebimentos da CMOS
     *
     * @throws ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer
     *                        erros
     *
     */
    public void removeRecebimentos() throws ExcecaoNaoLocal {
        // Receipts are numbered files "rc" plus an index; the branch chosen depends on whether a
        // payment operation is in progress.
        int numRecebimento = 0;

        if (operacaoDePagamento() == false) {
            // Deletes from primeiroRecebimentoCmos upward and advances it after each file, so a
            // later call resumes where this one stopped. Example: primeiroRecebimentoCmos=3,
            // getNumRecebimento()=5, only rc3 and rc4 exist: both are deleted and the loop stops
            // at 5 because rc5 is missing.
            while (primeiroRecebimentoCmos <= getNumRecebimento() &&
                    existeArquivo("rc" + primeiroRecebimentoCmos)) {
                apagaArquivo("rc" + primeiroRecebimentoCmos);
                primeiroRecebimentoCmos++;
            }
        } else {
            // The loop runs from i=0 to getNumRecebimento() inclusive, so files rc1 through
            // rc(n+1) are checked. Example: n=2 checks rc1, rc2 and rc3, and stops at the first
            // one that does not exist.
            for (int i = 0; i <= getNumRecebimento(); i++) {
                numRecebimento = i + 1;
                if (existeArquivo("rc" + numRecebimento)) {
                    apagaArquivo("rc" + numRecebimento);
                } else {
                    break; // Sai do for
                }
            }
        }
        // After the files are removed, the in-memory receipt list, receipt count, first CMOS index
        // (back to 1) and cheque receipts are all reset.
        conjRecebimento = new VetorRecebimento();
        setNumRecebimento(0);
        primeiroRecebimentoCmos = 1;
        vetorRecebimentoCheque = new VetorRecebimentoCheque();
    }    
    
    public void setApontadorDadosRecebimento(int apontador)
	    throws ExcecaoNaoLocal {
		
		// 0 is the neutral pointer and is stored as null; any other value, including negatives, is
		// stored as its decimal text.
		String valor = null;
		if (apontador != 0){
			valor = String.valueOf(apontador);
		}
		colocaDados("ap_dado_rec", valor);
		apontadorDadosRecebimento = apontador;
	}    
    
    public void setApontadorPagamentoPedido(int apontador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (apontador != 0){
			valor = String.valueOf(apontador);
		}
		colocaDados("ap_pagto_ped", valor);
		apontadorPagamentoPedido = apontador;
	}    
    
    public void setApontadorPedido(int apontador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (apontador != 0){
			valor = String.valueOf(apontador);
		}
		colocaDados("ap_ped", valor);
		apontadorPedido = apontador;
	}    
    
    /**
     * Stores the authorization as a two-element array: the requires-authorization flag as
     * "true"/"false" and the authorizer's key string, or null when there is no authorizer. A null
     * authorization passes null under "auus".
     */
    public void setAutorizacaoUsuario(AutorizacaoUsuario aut)
    	    throws ExcecaoNaoLocal {
    	
    	    if (aut == null) {
	            colocaDados("auus", null);
	        } else {
	            String chave;
	            if (aut.getAutorizador() == null) {
	                chave = null;
	            } else {
	                chave = aut.getAutorizador().getChaveString();
	            }
	            colocaDados("auus",
	                new Object[]{String.valueOf(aut.getRequerAutorizacao()),
	                    chave});
	        }
    	    autorizacaoUsuario = aut;
    	}
    
	    /**
	     * Same encoding as setAutorizacaoUsuario but under "auuso", for the authorization tied to
	     * operator entry.
	     */
	    public void setAutorizacaoUsuarioEntrdaOperador(
	        AutorizacaoUsuario aut) throws ExcecaoNaoLocal {	
	    if (aut == null)
	        colocaDados("auuso", null);
	    else {
	        String chave;
	        if (aut.getAutorizador() == null)
	            chave = null;
	        else
	            chave = aut.getAutorizador().getChaveString();
	        colocaDados("auuso",
	            new Object[] {String.valueOf(aut.getRequerAutorizacao()),
	            chave});
	    }
	    autorizacaoUsuarioEntradaOperador = aut;
	}
	    
	public void setCartaoFidelizacao(String cFidel)
    	throws ExcecaoNaoLocal {	
    // In memory a null card becomes "", but the raw argument, null included, is what gets stored
    // under "cfidel".
    if (cFidel == null) {
        cartaoFidelizacao = "";
    } else {
        cartaoFidelizacao = cFidel;
    }
    colocaDados("cfidel", cFidel);
	}
    
    public void setChaveTransVendaCanc(ChaveTransacao chave)
    	    throws ExcecaoNaoLocal {
    
    	    // The key is stored as four strings in this order: date, number, PDV code, store code.
    	    // Code that reads "ctvc" back must use the same order.
    	    String str[] = null;
    	    if (chave != null) {
    	        str = new String[] { chave.getData().toString(),
    	            String.valueOf(chave.getNumero()), chave.getCodigoPdv(),
    	            chave.getCodigoLoja() };
    	    }
    	    colocaDados("ctvc", str);
    	    chaveTransVendaCanc = chave;
    }
    
    public void setCodigoProduto(String codProd)
    	    throws ExcecaoNaoLocal {
    		
            colocaDados("codprod", codProd);
            codigoProduto = codProd;
    }
    
    /**
     * Armazena o vetor de cï¿½digos de alï¿½quotas
     * 
     * @param vetor
     * @throws ExcecaoNaoLocal
     */
    public void setCodigosAliquotas(String[] vetor) throws ExcecaoNaoLocal {

        // The array reference is stored both in CMOS and in memory; it is not copied here.
        colocaDados("codAliquotas", vetor);
        codigosAliquotas = vetor;
    }    
    
    public void setConjuntoTotalOperador(ConjuntoTotalOperador total)
    	    throws ExcecaoNaoLocal {
    
    	    // This total is written with colocaObjetoArquivo under "conjop", while the receipt
    	    // totals below use colocaDados under "conjtrec".
    	    colocaObjetoArquivo("conjop", total);
    	    conjuntoTotalOperador = total;
    }
    
    
    public void setConjuntoTotalRecebimento(ConjuntoTotalRecebimento total)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("conjtrec", total);
    	    conjuntoTotalRecebimento = total;
    }
    
    public void setContadorAuxiliar(int contador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (contador != 0){
			valor = String.valueOf(contador);
		}
		colocaDados("con_aux", valor);
		contadorAuxiliar = contador;
	}    
    
    public void setContadorItemPedidoVenda(int contador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (contador != 0){
			valor = String.valueOf(contador);
		}
		colocaDados("conitped", valor);
		contadorItemPedidoVenda = contador;
	}    
    
    public void setContadorTransacao(int contador)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		if (contador != 0){
			valor = String.valueOf(contador);
		}
		colocaDados("contr", valor);
		contadorTransacao = contador;
	}    
    
    
     	public void setCpfCgc(CodigoPessoa newCpfCgc)
     		throws ExcecaoNaoLocal {
     	
     		// The person code is stored as a two-element array of code and check digit, or null
     		// when no CPF/CGC is given.
     		String [] aux = null;
     		if (newCpfCgc != null){
     			aux = new String [] {newCpfCgc.getCodigo(),newCpfCgc.getDigitoVerificador()};
     		}
     		colocaDados("cpf", aux);
     		cpfCgc = newCpfCgc;
     	}

    public void setCupomAberto(boolean aberto)
    	    throws ExcecaoNaoLocal {
    
    	    String valor;
    	    // Both true and false are written as text here, unlike setNumeroCupomGravado, which
    	    // stores null for false.
    	    valor = String.valueOf(aberto);
    	    colocaDados(CUPOM_ABERTO, valor);
    	    cupomAberto = aberto;
    	};    
    
    public void setDataInicioCupom(Data data)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("dInicCupom", data);
    	    dataInicioCupom = data;
    	}    
    
    public void setDataPrimeiraParcela(Data data)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("dataparc1", data);
    	    dataPrimeiraParcela = data;
    	}
     
     public void setDescontoPlanosPedidos(CSIBigDecimal desc)
     		throws ExcecaoNaoLocal {
     
     		String valor = null;
     		// desc must be non-null because equals is called on it. A zero discount is stored as
     		// null; any other value is stored through desc.toString().
     		if (!desc.equals(CSIBigDecimal.getZero())){
     			valor = desc.toString();
     		}
     		colocaDados("descPlanosPed", valor);
    	    descPlanosPedidos = desc;
     	}
     
     public void setDescontoVenda(CSIBigDecimal desc)
     		throws ExcecaoNaoLocal {
     
     		String valor = null;
     		// Same rule as setDescontoPlanosPedidos: desc must be non-null, zero is stored as null
     		// and other values as text under "descVend".
     		if (!desc.equals(CSIBigDecimal.getZero())){
     			valor = desc.toString();
     		}
     		colocaDados("descVend", valor);
    	    descontoVenda = desc;
     	}
     
     public void setDiaPrimeiraParcela(int dia)
     		throws ExcecaoNaoLocal {
     	
     		String valor = null;
     		if (dia != 0){
     			valor = String.valueOf(dia);
     		}
     		colocaDados("diaparc1", valor);
     		diaPrimeiraParcela = dia;
     	}    
     
     public void setDiferenciadorChave(int diferenciador)
     	    throws ExcecaoNaoLocal {
     	
     	    String sDiferenciador = null;
     	    // A differentiator of 0 is stored as null; for example, 7 is stored as "7".
     	    if (diferenciador != 0){
     	        sDiferenciador = String.valueOf(diferenciador);
     	    }
     	    colocaDados("difchave", sDiferenciador);
     	    diferenciadorChave = diferenciador;
     }
     
     public void setFluxoOriginal (ElementoFluxo elem)
     		throws ExcecaoNaoLocal {
     		
     		colocaDados("FL_ORIG",elem);
     		fluxoOriginal = elem;	

     	}    
     
     public void setFonte(String newFonte)
     		throws ExcecaoNaoLocal {
        
     		colocaDados("fonte", newFonte);
     		fonte = newFonte;
     	}
    
    public void setIdentidade(String newValor)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("rg", newValor);
    	    identidade = newValor; 	        
    }
    
    /**
     * Habilita ou desabilita a impressora de cheques
     * 
     * @param hab true significa que a impressora de cheques estï¿½ habilitada, false cc.
     * @throws ExcecaoNaoLocal
     */
    public void setImpressoraChequeHabilitada(boolean hab)
        throws ExcecaoNaoLocal
    {
        String valor = String.valueOf(hab);
        colocaDados("impchqhab", valor);
        impChequeHabilitado = hab;
    }    
    
    public void setIndiceProdutoPrePedido(int indice)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = null;
    	    // Unlike the counters, index 0 is valid and stored as "0"; only negative indexes, such
    	    // as the default -1, are stored as null.
    	    if (indice >= 0){
    	        valor = String.valueOf(indice);
    	    }
    	    colocaDados("iprodpreped", valor);
    	    indiceProdutoPrePedido = indice;
    }
    
    public void setInformacoesProduto(InformacoesProduto informacoes)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("infp", informacoes);
    	    informacoesProduto = informacoes;
    	}
	    public void setInformacoesTributo(InformacoesTributo inf)
	    throws ExcecaoNaoLocal {
    
	    colocaDados("inftrb", inf);
	    informacoesTributo = inf;
	}
    
    public void setInformacoesUltimoProduto(InformacoesProduto informacoes)
    	    throws ExcecaoNaoLocal {
    
    	    // The caller's object is what gets stored in CMOS, but memory keeps a separate
    	    // instance.
    	    colocaDados("infultp", informacoes);
    
    	    InformacoesProduto info = null;
    	    if (informacoes != null) {
    	        // The in-memory copy carries only status, unit and total price, the not-registered
    	        // flag, the automation code and the product type. Later setter calls on the
    	        // caller's object do not reach it.
    	        info =
    	                new InformacoesProduto(informacoes.getStatus(),
    	                informacoes.getPrecoUnitario(),
    	                informacoes.getPrecoTotal());
    	        info.setIsNaoCadastrado(informacoes.getIsNaoCadastrado());
    	        info.setCodigoAutomacao(informacoes.getCodigoAutomacao());
    	        info.setTipoProduto(informacoes.getTipoProduto());
    	    }
    	    informacoesUltimoProduto = info;
    
    }
    
    public void setItemNaoCadastrado(boolean flagItemNaoCadastrado)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = String.valueOf(flagItemNaoCadastrado);
    	    colocaDados("itemnc", valor);
    	    itemNaoCadastrado = flagItemNaoCadastrado;
    }

    /**
	 * Habilita ou desabilita leitor de cartï¿½o
	 * 
	 * @param hab true significa que o leitor de cartï¿½es ï¿½ possivel ser utilizado, false cc.
	 * @throws ExcecaoNaoLocal
	 */
	public void setLeitorCartaoHabilitado(boolean hab)
	    throws ExcecaoNaoLocal
	{
	    String valor = String.valueOf(hab);
	    colocaDados("leitcarthab", valor);
	    leitorCartaoHabilitado = hab;
	}	;    
    
    /**
     * Armazena a mï¿½scara de exibiï¿½ï¿½o do display de PowerOff no memï¿½ria CMOS
     * das POS(s).
     * 
     * @param newMascara mï¿½scara de exibiï¿½ï¿½o.
     * @exception ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer
     *            erros internos ao componente que impeï¿½am a continuidade de
     *            sua execuï¿½ï¿½o.
     */
    public void setMascaraDiplayPowerOff(String newMascara)
            throws ExcecaoNaoLocal {

        // A null mask becomes "" in memory, but the null itself is passed to colocaDados under
        // "mascDsp".
        mascaraDisplayPowerOff = newMascara;
        if (newMascara == null) {
            mascaraDisplayPowerOff = "";
        }
        colocaDados("mascDsp", newMascara);
        return;

    }
    
    /**
     * Armazena a ï¿½ltima mensagem de display das POS(s) no memï¿½ria
     * CMOS das POS(s).
     * 
     * @param newMsg a ï¿½ltima mensagem mostrada no display do terminal.
     * @exception ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer
     *            erros internos ao componente que impeï¿½am a continuidade de
     *            sua execuï¿½ï¿½o.
     */
    public void setMensagemDisplay(String newMsg) throws ExcecaoNaoLocal {
        // The display message follows the same rule: "" in memory for null, and the raw argument
        // stored under "msgDisplay".
        mensagemDisplay = newMsg;
        if (mensagemDisplay == null) {
            mensagemDisplay = "";
        }
        colocaDados("msgDisplay", newMsg);

        return;
    }     
    
    
    public void setMercadologico(Mercadologico merc)
    	    throws ExcecaoNaoLocal {
    
    	    // Only the merchandise category's key string is stored, or null when no category is
    	    // given. The full object stays in memory only.
    	    String chave = null;
    	    if (merc == null)
    	        chave = null;
    	    else
    	        chave = merc.getChaveString();
    
    	    colocaDados("merc", chave);
    	    mercadologico = merc;
    	}

    /**
     * Armazena a mensagem do display de PowerOff no memï¿½ria
     * CMOS das POS(s).
     * 
     * @param newMsg a mensagem do display de PowerOff.
     * @exception ExcecaoNaoLocal Exceï¿½ï¿½o remota lanï¿½ada sempre que ocorrer
     *            erros internos ao componente que impeï¿½am a continuidade de
     *            sua execuï¿½ï¿½o.
     */
    public void setMsgDiplayPowerOff(String newMsg) throws ExcecaoNaoLocal {

        // A null message becomes "" in memory, while null is what gets stored under "msgDsp".
        msgDisplayPowerOff = newMsg;
        if (newMsg == null) {
            msgDisplayPowerOff = "";
        }
        colocaDados("msgDsp", newMsg);
        return;
    }    
    
    
    /**
     * Habilita ou desabilita o pin
     * 
     * @param hab true significa que o pin esta habilitado, false cc.
     * @throws ExcecaoNaoLocal
     */
    public void setPinHabilitado(boolean hab)
        throws ExcecaoNaoLocal
    {	    
        String valor = String.valueOf(hab);
        colocaDados("pinhab", valor);
        pinHabilitado = hab;
    }

    /**
     * Indica se o número do cupom fiscal ou do documento foi gravado.
     * 
     * @param numCupomGravado true se o número foi gravado, false cc.
     * @exception ExcecaoNaoLocal Exceção remota lançada sempre que ocorrer
     *            erros internos ao componente que impeçam a continuidade de
     *            sua execução.
     */
    public void setNumeroCupomGravado(boolean numCupomGravado)
            throws ExcecaoNaoLocal {
        // Only true is written, as "true"; false is stored as null.
        String valor = null;
        if (numCupomGravado){
            valor = String.valueOf(numCupomGravado);
        }
        colocaDados("numcupomg", valor);
        numeroCupomGravado = numCupomGravado;
    }

    public void setNumeroPrePedido(String prePedido)
    	    throws ExcecaoNaoLocal {
    
    	    colocaDados("numprepedido", prePedido);
    	    numeroPrePedido = prePedido;
    }
    
    public void setNumeroTransacao(int num)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = null;
    	    // -1 means no transaction number and is stored as null; 0 and other values are stored
    	    // as text. The field is static, so the value is shared by every instance.
    	    if (num != -1){
    	        valor = String.valueOf(num);
    	    }
    	    colocaDados(NUMERO_TRANSACAO, valor);
    	    numeroTransacao = num;
    	}

    public void setNumeroTransVenda(int num)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = null;
    	    // Same -1 sentinel as setNumeroTransacao, under the key held in NUMERO_TRANS_VENDA;
    	    // numeroTransVenda is also static.
    	    if (num != -1)
    	        valor = String.valueOf(num);
    	    colocaDados(NUMERO_TRANS_VENDA, valor);
    	    numeroTransVenda = num;
    	}

    public void setNumItemCanceladoCmos(int num)
    	    throws ExcecaoNaoLocal {
    
    	    String valor = null;
    	    // -1 means no cancelled item recorded in CMOS and is stored as null; item 0 is stored
    	    // as "0".
    	    if (num != -1){
    	        valor = String.valueOf(num);
    	    }
    	    colocaDados("itcancelcmos", valor);
    	    numItemCanceladoCmos = num;
    }    
    
    public void setNumItemCanceladoImp(int num)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		// Same -1 rule as the CMOS cancelled-item setter, kept separately under "itcancelimp" for
		// the printer.
		if (num != -1){
			valor = String.valueOf(num);
		}
		colocaDados("itcancelimp", valor);
		numItemCanceladoImp = num;
	}    
    
    public void setNumItemComposto(int num)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		// Unlike the cancelled-item setters, the neutral value here is 0, so 0 is stored as null
		// and -1 is stored as "-1".
		if (num != 0){
			valor = String.valueOf(num);
		}
		colocaDados("itcomp", valor);
		numItemComposto = num;

	}    
    
    public void setNumItensVendidos(int num)
	    throws ExcecaoNaoLocal {
		
		String valor = null;
		// Here -1 is the value stored as null, while 0 items sold is written as "0".
		if (num != -1){
			valor = String.valueOf(num);
		}
		colocaDados("itvendidos", valor);
		numItensVendidos = num;

	}
    
    /**
     * Armazena a operaï¿½ï¿½o TEF atual.
     * 
     * @param o operaï¿½ï¿½o
     * @throws ExcecaoNaoLocal
     */
    public void setOperacaoTEF(String o)
        throws ExcecaoNaoLocal {
	
	    // The TEF operation string is stored as given, null included, under the key held in
	    // OPERACAO_TEF.
	    colocaDados(OPERACAO_TEF, o);
	    operacaoTEF = o;
	}

    public void setParamsTransCTF(ParamsTransCTF p)
	    throws ExcecaoNaoLocal {
		
	    // The parameters object itself is passed to colocaDados under the key held in PARAMS_CTF,
	    // with no conversion to strings.
	    colocaDados(PARAMS_CTF, p);
	    paramsTransCTF = p;
	}    


}
