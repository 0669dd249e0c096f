/*
 * Prints the two receipts of a merchandise exchange at the point of sale, then reports the
 * exchange to the upload server and saves it in the local transaction database. The two receipts
 * are an exchange statement built line by line and a store-credit voucher copied from the TEF
 * response held in the CMOS. processa drives the whole flow. It takes the pending exchange from
 * the CMOS list and copies each returned item's salesperson from the original sale.
 * atualizaCamposItensTrocados turns the items into row lists, which go to
 * imprimeComprovanteValeTroca and then to imprimeCupomValetroca. Instance fields carry state
 * between steps: the unit count, the net total in valorTotalCupom, the coupon numbers read after
 * opening each non-fiscal document, and the event set that criarItemPagamento completes before the
 * record is saved.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.ParametrosUploadTransacao;
import com.fensaro.info.constantes.TiposStatusRecebimento;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodigoInterno;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mensagemTroca.MensagemTroca;
import com.fensaro.info.mensagens.transacoes.MensagemAtualizaTransacaoTrocaAssincrona;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.moeda.MoedaTransacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.info.usuarios.ExcecaoUsuarioInvalido;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.CpfCnpjUtil;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * A micro-operation whose public entry processa receives the component, the triggering event and
 * the macro-operation parameters. One instance keeps counters, totals and the event set in fields,
 * so values computed while building the statement feed the later voucher totals, the payment item
 * and the saved record.
 */
public class MicImprimeCupomTroca extends MicroOperacao
{
	// Numero de itens trocados
	private int quantidadeItens = 0;
	private int numeroTransacao;

	/**
	 * Layout loaded by recuperaLayout under the key LAYOUT_DEVOLUCAO_TROCA_VENDA. The report print
	 * path prints through it. On the other path a null layout means the statement is not printed
	 * at all.
	 */
	private Layout layout;

	/**
	 * Number formatter taken from the component configuration at the start of processa. Row
	 * building and footer formatting use it to turn prices, quantities and totals into text, so it
	 * must be set before either runs.
	 */
	private ParametrosInternacionalizacao inter;
	/**
	 * Message code handed to the error handler when the layout lookup finds nothing, instead of
	 * the generic ERRO12 code used for other lookup failures.
	 */
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";

	// Cache da memoria permanente
	private GerenciadorCMOS cmos = null;

	// Mensagem de ANF nao incluido na impressora
	private static final String ANF_NAO_INCLUIDO = "PDV267";

	// Titulo do cupom de troca
	private static final String TITULO = "PDV896";

        /**
         * Message key whose text is placed before a serial number that atualizaCamposItensTrocados
         * appends, after a line break, to an item description.
         */
        protected static final String LABEL_SERIAL_NUMBER = "LABEL_SERIAL_NUMBER";
	// Numero do cupom lido da impressora
	private String numCupom = "";
	/**
	 * Coupon number read from the printer right after the voucher's non-fiscal document is opened.
	 * processa sends it as the coupon number of the upload message and saves it in the
	 * voucher-number field of the record.
	 */
	private int numCupomImp = 0;

	private int numValeTroca = 0;

	// Valor total do cupom
	private CSIBigDecimal valorTotalCupom = CSIBigDecimal.getInstance("0",2);

	private int valorTotalItem = 0;

	/**
	 * Sum of the per-row discounts read back while the statement body is built. It is subtracted
	 * from valorTotalCupom before that total is printed.
	 */
	private CSIBigDecimal valorTotalDesconto = CSIBigDecimal.ZERO;

	// Indica se a troca possui a transacao original (apresentacao do cupom de venda)
	private boolean trocaComCupom = true;

	/**
	 * Printer coupon number read after the statement's non-fiscal document is opened on the
	 * line-by-line path. It is saved as the coupon number of the exchange record; the report path
	 * leaves it unchanged.
	 */
	private int numeroCupomCompTroca = 0;
	/**
	 * Message code shown on the operator display while receipts are being prepared and printed.
	 */
	private static final String POR_FAVOR_AGUARDE = "PDV83";
        /**
         * Event set that becomes the event list of the saved record. atualizaCamposItensTrocados
         * adds every exchanged item, and criarItemPagamento may then add one payment item after
         * them. It is an instance field initialised once, so its contents persist between calls on
         * the same instance.
         */
        private ConjuntoEventoTransacao eventoTransacao = new ConjuntoEventoTransacao();


    /**
     * Coupon-type codes compared with MensagemTroca.getTipoCupom to choose which configured extra
     * messages print on which receipt. The first two select the statement variants with and
     * without the sale receipt; the third selects the voucher.
     */
    public static final int CUPOM_TROCA_COM_APRESENTACAO_CUPOM_VENDA = 1;
    public static final int CUPOM_TROCA_SEM_APRESENTACAO_CUPOM_VENDA = 2;

    public static final int CUPOM_VALE_TROCA = 3;

    public static final int POSICAO_ABAIXO_CABECALHO = 1;
    public static final int POSICAO_ACIMA_RODAPE = 2;
    public static final int POSICAO_ANTES_REGIME_ESPECIAL = 3;

	// Metodo principal. Trata as excecoes que interrompem o fluxo da
	// transacao, reportando-as ao operador. Imprime os cupons, envia a
	// atualizacao da troca ao servidor e grava a transacao no BD.
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
		// Result codes: 0 when both receipts print, the upload message is sent and the record is
		// committed. A print step passes back its own code. Every other failure gives 2: a CMOS
		// operation type outside the three exchange types, an empty pending list, an unreadable
		// original sale, a failed send or a database error.
		CSIDebug.println("MicImprimeCupomTroca :: processa - INICIO");
		// Referencia local ao gerenciador da impressora
		GerenciadorImpressoraPDV imp = null;

		// Controlador de Perifericos
		ControladorPerifericos control = componente.getPerifericos();

		// The pending exchange and its item list both come from one entry of the CMOS
		// multi-transaction list and are filled at the index lookup below.
		TransacaoCancAnulaDevTrocaExtensivel transCancAnulaDevTroca = null;
		ArrayList transItem = new ArrayList();

		PDV pdv = null;

		// Set before any helper runs, because row building and footer formatting read this field.
		inter = componente.getConfiguracao().getParametroInternacionalizacao();

		// Obtencao da referecia local a CMOS
		cmos = (GerenciadorCMOS) control.getCmos();
		// trans is the CMOS list of pending exchanges. Each entry, divide, is itself a two-element
		// list with the exchange transaction at index 0 and its item list at index 1.
		ArrayList trans = new ArrayList();
		ArrayList divide = new ArrayList();
		Dicionario dic = null;

		// Reset on every call because imprimeComprovanteValeTroca only adds to it. The value it
		// ends with feeds the voucher totals and, when one is created, the payment item.
		valorTotalCupom = CSIBigDecimal.getZero();

		CADBancoTransacoes cadBanco = null;
		int numeroCupomOrigem = 0;
		// Only the three exchange operation types proceed. Any other type, or none, falls to the
		// final else and returns 2 without touching the printer or the database.
		if(cmos.getTipoDeOperacao()!=null && (cmos.getTipoDeOperacao().equalsIgnoreCase("EMISSAO") || cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") || cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))){
		    // Verifica se existem operacoes
		    trans = cmos.getListaMultiplasTransacoes();
	        // An empty list means there is nothing to print; returning here skips the layout
	        // lookup and all printing.
	        if(trans.isEmpty() ){
	            return 2;
	        }
    
    		// Obtencao da referecia local ao gerenciador da impressora
    		imp = control.getGerenciadorImpressora();
    		pdv = (PDV)componente;
    		dic = pdv.getDicionario();
    		ArrayList listaItens = new ArrayList();
    
    		int validaImpressao = 0;
    		int validaImpressaoVale = 0;
    
    			try
    			{
    				// The number read here only reaches numCupom and the debug line. Any printer
    				// failure is swallowed, so a missing reading does not stop the exchange.
    				numCupom = Integer.toString(imp.getLeituraNumeroCupom());
    				CSIDebug.println("MicImprimeCupomTroca::Numero cupom - "+numCupom);
    			}
    			catch(Exception e)
    			{
    			}
    
    			// The layout must be loaded before printing because the report path prints through
    			// it. recuperaLayout has already reported any error, so its code is returned
    			// unchanged.
    			int resultado = recuperaLayout(componente);
    			if (resultado != 0)
    				return resultado;

    			Transacao transacao;
    			try
            {
                // The CMOS print counter is 1-based: a counter of 1 selects entry 0, and 2 selects
                // entry 1. A counter of 0, an index past the list, or an entry of the wrong shape
                // throws here and is reported as invalid data with ERRO18.
                divide =(ArrayList) trans.get(cmos.getContadorTrocaImpressao()-1);
    
                transCancAnulaDevTroca =(TransacaoCancAnulaDevTrocaExtensivel) divide.get(0);
                transItem= (ArrayList) divide.get(1);
                transacao = null;
    
            }
            catch(Exception e)
            {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO18");
                return 2;
            }
            
    			try
    	    {
            
                // An exchange that carries the key of an original sale must also have that sale in
                // the CMOS with a positive coupon number. An exchange without the key skips this
                // block and keeps transacao null.
                if(transCancAnulaDevTroca.getChaveTransacaoOriginal()!=null)
                {
                    // When the original key has number 0, transacao stays null and the else branch
                    // below ends the operation.
                    if(transCancAnulaDevTroca.getChaveTransacaoOriginal().getNumero() != 0)
                    {
                        transacao = cmos.getTransacaoImpressaoTroca();
                    }
                    
                    if(transacao!=null && transacao instanceof TransVendaComPedido && ((TransVendaComPedido)transacao).getNumeroCupom() > 0)
                    {
                        numeroCupomOrigem = ((TransVendaComPedido)transacao).getNumeroCupom();
                    }
                    else
                    {
                        CSIDebug.println("MicImprimeCupomTroca :: processa - transacao = null");
                        try
                        {
                            // Both displays are cleared, and the operator must acknowledge the
                            // no-communication message before 2 is returned. A display failure
                            // here is only printed.
                            control.limpaDisplay("Ambos");
                            control.esperaVolta(MensagensPDV.getDescricao("SERVIDOR_SEM_COMUNICACAO"),"","");
                        }
                        catch (ExcecaoNaoLocal e1)
                        {
                            e1.printStackTrace();
                        }
                        return 2;
                    }
                }
            }
            catch (Exception e)
            {
                CSIDebug.println("MicImprimeCupomTroca :: processa - erro busca transVenda = "+e);
                return 2;
            }
            
            ItemRegistradoExtensivel itemRegTran = null;
            
            // Recupera o vendedor de cada item a partir da transacao de venda original
            if(transacao != null)
            {
                // For each exchanged item, the events of the original sale are searched for a
                // registered item with a salesperson, the same product code and the same hour,
                // minute and second. Every match copies its salesperson onto the exchanged item,
                // so a later match overwrites an earlier one. Seconds are the finest unit
                // compared, so two lines of one product in the same second both match.
                Iterator itItens = transItem.iterator();
                while(itItens.hasNext())
                {
                    
                    itemRegTran = (ItemRegistradoExtensivel) itItens.next();
                    Enumeration enumEvento = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();
                    
                    while(enumEvento.hasMoreElements())
                    {
                        Object item = enumEvento.nextElement();
    
                        // The sale item, its salesperson, its item data and the exchanged item's
                        // data must all be present before product codes and times are compared.
                        if(item != null && item instanceof ItemRegistrado && ((ItemRegistrado)item).getVendedor() != null && ((ItemRegistrado)item).getItem() != null && itemRegTran.getItem() != null)
                        {
                            String codigo1 = ((ItemRegistrado)item).getItem().getProduto().getCodigo();
                            String codigo2 = itemRegTran.getItem().getProduto().getCodigo();
                            
                            Hora hora1 = ((ItemRegistrado)item).getHora();
                            Hora hora2 = itemRegTran.getHora();
   
                            if( hora1.getHoras() == hora2.getHoras()  &&
                              hora1.getMinutos() == hora2.getMinutos()  &&
                              hora1.getSegundos() == hora2.getSegundos() &&
                              codigo1.equals(codigo2))
                            {
                                try
                                {
                                   CSIDebug.println("MicImprimeCupomTroca :: processa - setando vendedor no evento registrado");
                                    // A rejected salesperson is only logged, and the exchanged
                                    // item keeps the salesperson it already had.
                                    itemRegTran.setVendedor(((ItemRegistrado) item).getVendedor());
                                }
                                catch (ExcecaoUsuarioInvalido e)
                                {
                                   CSIDebug.println("MicImprimeCupomTroca :: processa - ExcecaoUsuarioInvalido = "+e);
                                }
                            }
                        }
                    }
                    
                }
                
            }
            
            try
            {
            
                CSIDebug.println("MicImprimeCupomTroca :: processa - atualizaCamposCabecalhoCupom() = ");
                // Builds the printable rows in NSU order. It also sets DAT_COMPRA, trocaComCupom,
                // quantidadeItens, the CMOS total and the original-sale key in the CMOS, and the
                // print methods below depend on all of these.
                listaItens = atualizaCamposItensTrocados(dic,transCancAnulaDevTroca, transItem, (PDV)componente);
                CSIDebug.println("MicImprimeCupomTroca :: processa - atualizaCamposItensTrocados() - itens = "+listaItens);
            }
            catch (ExcecaoCampoNaoEncontrado e)
            {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO18");
                return 2;
            }
            catch (ExcecaoP2k e2)
            {
                TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO18");
                return 2;
            }
            
            try
            {
                // A display failure here is reported but does not stop the operation.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(POR_FAVOR_AGUARDE),"",0,0);
            }
            catch(ExcecaoNaoLocal ex)
            {
                    TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
            }
            
            // imprime o cupom de troca
    			try
    			{
                    // Captured before printing because both receipts and the saved record use this
                    // number.
                    numeroTransacao = componente.getNumeroTransacao();
    
                    // imprime o comprovante de troca
                    validaImpressao = imprimeComprovanteValeTroca(listaItens, transCancAnulaDevTroca, imp, componente,control, macroOperacao, evento, dic, numeroCupomOrigem);
                    // The statement prints first. The voucher is attempted only when the statement
                    // method returns 0, and any 1 or 2 from either method is returned unchanged.
                    if(validaImpressao == 1)
                    {
                        return 1;
                    }
                    else if(validaImpressao == 2)
                    {
                        return 2;
                    }
    
    				// imprime o vale troca
                    validaImpressaoVale = imprimeCupomValetroca(listaItens, transCancAnulaDevTroca, imp, componente,control, macroOperacao, evento, dic);
                    if(validaImpressaoVale == 1)
                    {
                        return 1;
                    }
                    else if(validaImpressaoVale == 2)
                    {
                        return 2;
                    }
    			}
    			catch(ExcecaoCampoNaoEncontrado e)
    			{
    				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    				componente.trataExcecaoMic(transacaoErro,"ERRO18");
    				return 2;
    			}
    			catch(ExcecaoP2k e)
    			{
    				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    				componente.trataExcecaoMic(transacaoErro,"ERRO18");
    				return 2;
    			}

    	        try{
    
                    // Runs only after both receipts printed and adds the net statement total to
                    // the CMOS voucher counters. A CMOS failure is only logged, so the upload and
                    // the save still happen.
                    atualizaTotaisValeTrocaEmitidos(valorTotalCupom);
                }
                catch (ExcecaoNaoLocal e1)
                {
                    CSIDebug.println("MicImprimeCupomTroca :: ERRO na execucao do metodo atualizaTotaisValeTrocaEmitidos("+valorTotalCupom+") :: ExcecaoNaoLocal->"+e1);
                }

            try
            {
                // atualizacao da transacao apos a impressao dos cupons - comprovante de troca e vale troca
                transCancAnulaDevTroca.setNumeroCupom(numCupomImp);
                // For the asynchronous upload, the exchange carries the voucher document's coupon
                // number, print status 2 and the voucher number parsed from the TEF receipt. The
                // same object is changed again below before it is saved.
                transCancAnulaDevTroca.setStatusImpressao(2);
                transCancAnulaDevTroca.setNumeroCupomValeTroca(numValeTroca);              
                MensagemAtualizaTransacaoTrocaAssincrona msg =  new MensagemAtualizaTransacaoTrocaAssincrona(transCancAnulaDevTroca);
                // Host and port come from the upload parameters IP and PORTA. A send failure is
                // reported with ERRO28 and stops the operation before the database step. Other P2k
                // errors return 2 without a report.
                Servico servico = new Servico(new Host(ParametrosUploadTransacao.getDescricao("IP")), ParametrosUploadTransacao.getDescricao("PORTA"));
                pdv.getControladorDeMensagens().enviaMensagem(msg,servico);
                CSIDebug.println("MicImprimeCupomTroca :: processa - envio de mensagem assicrona");
            }
            catch (ExcecaoErroEnvioMensagem e2)
            {
                TransacaoErroComunicacao transacaoErro = TransacaoErroComunicacao.getTransacao("Erro de comunicação",e2,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro,"ERRO28");
                return 2;
            }
            catch (ExcecaoP2k e)
            {
                return 2;
            }
        
        // Criacao da transacao do BD
        try
    		{
                // The exchange object itself is the saved record. The setters below overwrite
                // several fields set for the upload: the saved record gets print status 1, the
                // voucher document's coupon number in its voucher field, and the statement coupon
                // number in its coupon field.
                CSIDebug.println("MicImprimeCupomTroca :: processa - Cria transacao de Troca");
                cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
                // The include and the CMOS key update below must happen between this begin and the
                // commit. Every failure path rolls the unit back.
                cadBanco.beginTransaction(7);
    
                String loja = componente.getConfiguracao().getCodigoLoja();
                String numeroPdv = componente.getConfiguracao().getNumeroComponente();
                Data dataMov =  componente.getDataMovimento();
                Usuario operTrans = cmos.getOperador();
                TransacaoCancAnulaDevTrocaExtensivel transBanco = transCancAnulaDevTroca;
    
                // montagem da chave
                CSIDebug.println("MicImprimeCupomTroca :: processa - Atualiza Chave transacao Troca");
                transBanco.setNumeroPDV(numeroPdv);
                transBanco.setNumero(numeroTransacao);
                transBanco.setData(dataMov);
                transBanco.setChaveOperador(operTrans.getChave());
                transBanco.setCodigoLoja(loja);
                transBanco.setStatusImpressao(1);
                transBanco.setNumeroCupomValeTroca(numCupomImp);
                transBanco.setNumeroCupom(numeroCupomCompTroca);
                transBanco.setTipoCupom("não-fiscal");
                // Runs after atualizaCamposItensTrocados has added the item events, so a payment
                // item, when one is created, follows the items. listaItens.size() is the number of
                // printed rows and seeds the payment's sequence text.
                criarItemPagamento(componente , listaItens.size());
                transBanco.setConjuntoEventoTransacoes(eventoTransacao);

                // Tipo do emissor do documento
                if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()){
                    transBanco.setTipoEmissor("2");
                }else{
                    transBanco.setTipoEmissor("1");
                }

                // The cancelled flag is S only for the CANCELAMENTO_VENDA_ONLINE operation type
                // read from the CMOS at this point, and N for every other type.
                if(cmos.getTipoDeOperacao() !=null && cmos.getTipoDeOperacao().equalsIgnoreCase("CANCELAMENTO_VENDA_ONLINE")) {
                    transBanco.setCanceladoSefaz("S");
                }else{
                    transBanco.setCanceladoSefaz("N");
                }

    			CSIDebug.println("MicImprimeCupomTroca :: processa - Seta transacao no Banco OO");
    			// The record is included before its key is copied to the CMOS, so after a
    			// successful commit the CMOS key points at a stored transaction. Any failure
    			// clears the key again in the catch blocks.
    			componente.getConcentradorCadastros().getCadastroTransacoes().inclui(transBanco);
    			cmos.setChaveTransacao((ChaveTransacao)transBanco.getChave());
    			cadBanco.commitTransaction();
    
    			CSIDebug.println("MicImprimeCupomTroca :: processa - FIM da transacao");
          }
          catch (ExcecaoLocal e)
          {
              // On a local error, the rollback and the key reset are attempted together and any
              // failure in them is ignored. The CMOS credit-sale client data and voucher number
              // are also cleared before the database error is reported.
              try
              {
                  cadBanco.rollbackTransaction();

                  cmos.setChaveTransacao(null);
              }
              catch(Exception ex) {}
              try
              {
                  cmos.setDadosClienteCrediario(null);
                  cmos.setNumeroVoucher(null);
              }
              catch (ExcecaoNaoLocal ex){}
              TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErro,"ERRO13");
              return 2;
          }
          catch (ExcecaoNaoLocal e)
          {
              // Same cleanup for non-local errors, except that the voucher number is left in the
              // CMOS.
              try
              {
                  cadBanco.rollbackTransaction();

                  cmos.setChaveTransacao(null);
              }
              catch(Exception ex) {}              
              try
              {
                  cmos.setDadosClienteCrediario(null);
              }
              catch (ExcecaoNaoLocal ex){}
              TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
              componente.trataExcecaoMic(transacaoErro,"ERRO13");
              return 2;
          }
        CSIDebug.println("MicImprimeCupomTroca ::processa - FIM");
        return 0;
		}
		else
			return 2;
	}



	/**
	 * Loads the exchange layout into the layout field inside a product-database unit and returns
	 * 0. On any failure it rolls back and reports through the component: PDV160 when the layout
	 * does not exist, ERRO12 otherwise. It then returns 2, and layout keeps its previous value.
	 */
	private final int recuperaLayout(Componente componente)
	{
		CSIDebug.println("MicImprimeCupomTroca :: recuperaLayout - INICIO");
		CADBancoProdutos cadLayout;
		try
		{
			cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
		}
		catch(ExcecaoLocal e)
		{
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 2;
		}
		try
		{
			// begin and commit can throw the exceptions caught by the outer handlers; the inner
			// handlers cover only failures of the lookup itself.
			cadLayout.beginTransaction(6);
			try
			{
				// A fatal lookup error and a missing layout each roll back before reporting,
				// because the unit is already open at this point.
				layout = componente.getConcentradorCadastros().getCadastroLayout().busca(new ChaveString("LAYOUT_DEVOLUCAO_TROCA_VENDA"));
			}
			catch(ExcecaoCADFatal e)
			{
				try
				{
					cadLayout.rollbackTransaction();
				}
				catch(ExcecaoLocal g) {}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,"ERRO12");
				return 2;
			}
			catch(ExcecaoObjetoInexistente e)
			{
				try
				{
					cadLayout.rollbackTransaction();
				}
				catch(ExcecaoLocal g) {}
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Objeto inexistente",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro,LAYOUT_NAO_ENCONTRADO);
				return 2;
			}
			cadLayout.commitTransaction();
		}
		catch(ExcecaoLocal e)
		{
			try
			{
				cadLayout.rollbackTransaction();
			}
			catch(ExcecaoLocal g) {}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 2;
		}
		catch(ExcecaoNaoLocal e)
		{
			try
			{
				cadLayout.rollbackTransaction();
			}
			catch(ExcecaoLocal g) {}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO12");
			return 2;
		}
		CSIDebug.println("MicImprimeCupomTroca :: recuperaLayout - FIM");
		return 0;
	}

    /**
     * @param dic
     * @param transCancAnulaDevTroca
     * @param listItem
     * @param pdv
     * @return ArrayList
     * @throws ExcecaoCampoNaoEncontrado
     * @throws ExcecaoDadoInvalido
     */
    protected ArrayList atualizaCamposItensTrocados(Dicionario dic, TransacaoCancAnulaDevTrocaExtensivel transCancAnulaDevTroca, ArrayList listItem, PDV pdv) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
    {
        // Builds one row list per processed item, in NSU order. Along the way it records values
        // used later: DAT_COMPRA in the dictionary, trocaComCupom, the original-sale key in the
        // CMOS, every exchanged item in eventoTransacao, the net total in the CMOS and the unit
        // count in quantidadeItens.
        CSIDebug.println("MicImprimeCupomTroca :: atualizaCamposItensTrocados - INICIO");
        ArrayList listaItens = new ArrayList();
        ItemRegistradoExtensivel transItem = null;

        // A null exchange turns the CMOS offline flag off, ignoring any CMOS failure, and then
        // fails with ExcecaoDadoInvalido, so no rows are built.
        if (transCancAnulaDevTroca == null || !(transCancAnulaDevTroca instanceof TransacaoCancAnulaDevTrocaExtensivel))
        {
        	try
        	{
        		cmos.setOperacaoOff(false);
        	}
        	catch (ExcecaoNaoLocal ex)
        	{
        	}

            throw new ExcecaoDadoInvalido();
        }

        else
        {
            ConjuntoCampo campos = dic.getConjuntoCampos();
            CSIBigDecimal valorTot = CSIBigDecimal.getZero();
            
            String dia = "";
            String mes = "";
            String ano = "";
            String numero = "";
            String loja = "";
            String NumeroPDV = "";

            // With an original key, DAT_COMPRA gets day and month padded to two digits followed by
            // the full year: day 7 of month 3 gives 0703 and then the year. The coupon number from
            // the CMOS, empty when absent, is only logged.
            if(transCancAnulaDevTroca.getChaveTransacaoOriginal()!=null)
            {
                // formatacao da data no campo de data de compra
                dia = StringUtil.completaString(transCancAnulaDevTroca.getChaveTransacaoOriginal().getData().getDia()+"", 2, '0',true);
                mes = StringUtil.completaString(transCancAnulaDevTroca.getChaveTransacaoOriginal().getData().getMes()+"", 2, '0',true);
                ano = transCancAnulaDevTroca.getChaveTransacaoOriginal().getData().getAno()+"";
                ((CampoCompleto) campos.getCampo("DAT_COMPRA")).setValorAtual(dia+mes+ano);
    
                // numero do cupom de origem obtido na cmos
                numero = cmos.getNumeroCupomOrigem();
                if(numero == null)
                    numero = "";
                CSIDebug.println(" MicImprimeCupomTroca::atualizaCamposItensTrocados - DOC.COMPRA "+numero);
                loja = transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoLoja();
                NumeroPDV = transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoPdv();
                trocaComCupom = true;
            }
            else
            {
                // No original key marks an exchange without the sale receipt. That later selects
                // the statement variant that includes the eleven notice lines.
                trocaComCupom = false;
            }

            boolean itens = false;
            
            if(!listItem.isEmpty())
                itens = true;

            // The key stored in the CMOS uses the exchange's own date, the original PDV and store,
            // and number 0. Without an original key, the PDV and store are empty strings.
            ChaveTransacao chaveOri = new ChaveTransacao(transCancAnulaDevTroca.getData(),NumeroPDV,0,loja);
            
            try
            {
                cmos.setChaveTransOri(chaveOri);
            }
            catch (ExcecaoNaoLocal ex)
            {
                ex.printStackTrace();
            }

            int numItens = 0;

            if(itens)
            {
                valorTot = CSIBigDecimal.getZero();
                String codvend = "";
                
                Vector v1 = new Vector();
                Iterator itItens = listItem.iterator();
                
                while(itItens.hasNext())
                {
                    
                    // Every element is cast before the null check, so the list must hold only
                    // ItemRegistradoExtensivel or null. Null entries are skipped.
                    transItem = (ItemRegistradoExtensivel) itItens.next();
                    
                    if(transItem!=null && transItem instanceof ItemRegistradoExtensivel)
                    {
                        try
                        {
                            if(transItem!=null )
                            {
                                v1.add(transItem);
                                // v1 is filled before the event insert, so an item whose insert
                                // fails is only logged and still becomes a printed row.
                                eventoTransacao.inclui(transItem);
                            }
                        }
                        catch (Exception e)
                        {
                            CSIDebug.println(e);
                        }
                    }
                
                }
                
                // ordena os itens pelo NSU
                Object[] arraysort = v1.toArray();
                // Comparador orders the items numerically by NSU, so rows and printed lines follow
                // NSU order rather than the list order.
                Arrays.sort(arraysort, new MicImprimeCupomTroca.Comparador());
                
                ArrayList itensInfo;
                int tamanho = arraysort.length;
                for(int i = 0; i < tamanho; i++)
                {
                    if(arraysort[i] instanceof ItemRegistradoExtensivel)
                    {
                        ItemRegistradoExtensivel item = (ItemRegistradoExtensivel)arraysort[i];
                        ItemTransacao itemTr = item.getItem();
                        
                        itensInfo = new ArrayList();
                        
                        // Only items with status processada become rows and count toward
                        // quantidadeItens; other items still stay in eventoTransacao.
                        if(item.getStatus().equalsIgnoreCase("processada"))
                        {
                            try
                            {
                                    // Adds the int value of the item's quantity; a failure here is
                                    // ignored and the row is still built.
                                    numItens += item.getItem().getQuantidade().intValue();
                            }
                            catch (Exception e) {}       
                            String desc = "";
                            String codigo = "";
                            String prUnit = "";
                            String prTot = "";
                            String qtde = "";
                            String lbDescto = "";
                            String descto = "";
                                    
                            if(itemTr!= null)
                            {
                                CSIDebug.println("MicImprimeCupomTroca::atualizaCamposItensTrocados - itemTr != null");
                                CSIDebug.println("MicImprimeCupomTroca::atualizaCamposItensTrocados - inter"+((inter==null)?"=null":"!=null"));
                                // A null price or quantity is shown as "0" in the text columns.
                                prUnit = (itemTr.getPrecoPraticado() == null ? "0" : inter.numeroToString(itemTr.getPrecoPraticado()));
                                qtde = (itemTr.getQuantidade() == null ? "0" : inter.numeroToString(itemTr.getQuantidade()));
    
                                // The discount label is set only for a non-zero discount. The next
                                // assignment then fills the discount text for any non-null
                                // discount, zero included, and uses "0" when the discount is null.
                                if(itemTr.getDesconto() != null && !itemTr.getDesconto().equals(CSIBigDecimal.getZero()))
                                {
                                	lbDescto = MensagensPDV.getDescricao("IMP168");
                                	descto = inter.numeroToString(itemTr.getDesconto());
                                }
                                
                                descto = (itemTr.getDesconto() == null ? "0" : inter.numeroToString(itemTr.getDesconto()));
                                
                                if(itemTr!=null && itemTr.getProduto() != null )
                                {
                                    // The description is cut to 20 characters and wrapped in
                                    // brackets, so a 22-character name keeps its first 20 inside [
                                    // ]. A serial number follows a line break, which the statement
                                    // printer later splits into its own printed line.
                                    desc = ((itemTr.getProduto().getDescricaoCompleta() == null) ? "" : itemTr.getProduto().getDescricaoCompleta());
                                    if(desc.length() > 20)
                                        desc = desc.substring(0,20);
                                        
                                    desc = "["+desc+"]";
                                    
                                    codigo = (itemTr.getProduto().getCodigoAutomacao() == null ? "" : itemTr.getProduto().getCodigoAutomacao());
                                    
                                    if((itemTr.getNumeroSerial() != null) && (itemTr.getNumeroSerial().getNumeroSerial() != null) && (itemTr.getNumeroSerial().getNumeroSerial().length() > 0))
                                    {
                                        desc += "\n";
                                		desc += MensagensPDV.getDescricao(LABEL_SERIAL_NUMBER);
                                        desc += itemTr.getNumeroSerial().getNumeroSerial();
                                    }
                                }
                            }
                            // The gross row total is unit price times quantity. The running net
                            // total then subtracts the discount if it is positive, otherwise the
                            // absolute discount if that is positive, never both. With price 10.00,
                            // quantity 2 and discount 3.00, the row total is 20.00 and the running
                            // total grows by 17.00.
                            CSIBigDecimal totalItem = itemTr.getPrecoPraticado();
                            CSIBigDecimal quantidadeItem = itemTr.getQuantidade();
                            
                            totalItem = totalItem.multiply(quantidadeItem);

                            valorTot = valorTot.add(totalItem);

                            CSIBigDecimal valorDescontoItem = itemTr.getDesconto();

                            // Se tem desconto, subtrai do valor total
                            if(itemTr.getDesconto()!=null && itemTr.getDesconto().greater(CSIBigDecimal.getZero())){
                                valorTot = valorTot.subtract(itemTr.getDesconto());
                            }else if(itemTr.getDescontoAbsoluto()!=null && itemTr.getDescontoAbsoluto().greater(CSIBigDecimal.getZero())){
                                valorTot = valorTot.subtract(itemTr.getDescontoAbsoluto());
                            }
                            
                            // The printed row total is the gross amount at two decimals, before
                            // any discount.
                            prTot = (totalItem == null ? "" : inter.numeroToString(totalItem.setScale(2, 7)));
                            
                            CSIDebug.println("MicImprimeCupomTroca :: item - "+item);

                            if(item!= null)
                                CSIDebug.println("MicImprimeCupomTroca :: item - "+item.getVendedor());


                            if(item.getVendedor()!= null)
                                CSIDebug.println("MicImprimeCupomTroca :: item - "+item.getVendedor().toString());

                            if(item != null && ( item.getVendedor() != null && item.getVendedor().toString() != null && !item.getVendedor().toString().equals(codvend)))
                            {
                                codvend = item.getVendedor().toString();
                            }
                            else 
                            {
                                
                                codvend = "";
                            }

                            // imprimeComprovanteValeTroca reads this row layout by position: 0
                            // description, 1 code, 2 unit price, 3 gross total, 4 quantity, 5
                            // discount label, 6 discount text. Positions 7 to 9 hold the raw gross
                            // total, quantity and discount, which are parsed back from their text.
                            itensInfo.add(0,desc);
                            itensInfo.add(1,codigo);
                            itensInfo.add(2,prUnit);
                            itensInfo.add(3,prTot);
                            itensInfo.add(4,qtde);
                            itensInfo.add(5,lbDescto);
                            itensInfo.add(6,descto);

                            itensInfo.add(7,totalItem);
                            itensInfo.add(8,quantidadeItem);
                            itensInfo.add(9,valorDescontoItem);
                            
                            listaItens.add(itensInfo);
                        }
                    }
                }
                
                try
                {
                    // The CMOS total is zeroed before the addition, so afterwards it holds only
                    // this call's net total. The report print path passes it to the printer.
                    cmos.setValorTotal(CSIBigDecimal.getZero());
                    cmos.setValorTotal(cmos.getValorTotal().add(valorTot));
                }
                catch (Exception e)
                {
                    CSIDebug.println(e);
                }
            }

            // Assigned even when there are no items. An empty list therefore leaves
            // quantidadeItens at 0, and the statement method then returns 2.
            quantidadeItens = numItens;
            CSIDebug.println("MicImprimeCupomTroca::atualizaCamposItensTrocados - FIM");
            return listaItens;
        }
    }

    /**
     * Returns true only when both arguments are non-null and the accumulator code equals one of
     * the listed entries. Each entry is logged until a match ends the search.
     */
    private final boolean validaANF(String anf, String[] anfs)
	{
		boolean isValido = false;

		CSIDebug.println(getClass().getName()+" :: validaANF :: acumulador = "+anf);

        if((anf!=null ) && (anfs !=null ))
		{
						for(int i=0; i < anfs.length; i++)
					{
						CSIDebug.println(getClass().getName()+" :: validaANF :: acumulador valido = "+anfs[i]);
                        if(anf.equals(anfs[i]))
                        {
							isValido = true;
							break;
						}
					}
        }
		return isValido;
	}
	
	// Ordena os itens registrados pelo NSU
	private class Comparador implements Comparator
	{
	    /**
	     * Parses both NSU strings as integers and compares them numerically, so "12" sorts after
	     * "3". If either NSU is missing or not numeric, or either element fails the cast, the pair
	     * counts as equal.
	     */
	    public int compare(Object dados1, Object dados2)
	    {
		try
		{
	            int v1 = Integer.parseInt(((ItemRegistrado)dados1).getNsu());
	            int v2 = Integer.parseInt(((ItemRegistrado)dados2).getNsu());
	
	            if(v1<v2)
	            	return -1;
	            else if(v1>v2)
	            	return 1;
	            else
	            	return 0;
		}
		catch(Exception e)
		{
	            return 0;
		}
	    }
    }

	/**
	 * Builds the footer line with NSU, operator and authorizer, and returns empty text unless
	 * exactly three values are given. The free width is what is left after the values, the three
	 * labels and one space after each label. It is split into three, and that gap goes before the
	 * operator and authorizer parts. A 40-column limit with 28 characters used leaves 12, so each
	 * gap is 4 spaces. A negative remainder gives no gap, and an empty value is dropped with its
	 * label.
	 */
	private final String formataLinha_NSU_OPER_AUT(int tamanhoLinha, String[] valores)
	{
		StringBuffer retorno = new StringBuffer("");
		if((valores != null) && (valores.length == 3))
		{
			int espacosVazios = tamanhoLinha - (valores[0].length() + valores[1].length() + valores[2].length()
										   + 	MensagensPDV.getDescricao("LB_NSU").length() + MensagensPDV.getDescricao("LB_OPER").length()
										   + 	MensagensPDV.getDescricao("LB_AUT").length() + 3);
			StringBuffer separador = new StringBuffer();
			for(int i = 0; i < (espacosVazios / 3); i++)
				separador.append(' ');
			String separadorString = separador.toString();
			if(valores[0].length() > 0)
			{
				retorno.append(MensagensPDV.getDescricao("LB_NSU"));
				retorno.append(' ');
				retorno.append(valores[0]);
			}
			if(valores[1].length() > 0)
			{
				retorno.append(separadorString);
				retorno.append(MensagensPDV.getDescricao("LB_OPER"));
				retorno.append(' ');
				retorno.append(valores[1]);
			}
			if(valores[2].length() > 0)
			{
				retorno.append(separadorString);
				retorno.append(MensagensPDV.getDescricao("LB_AUT"));
				retorno.append(' ');
				retorno.append(valores[2]);
			}
		}
		return retorno.toString();
    }

   /**
    * @param listaItens
    * @param transCancAnulaDevTroca
    * @param imp
    * @param componente
    * @param control
    * @param macroOperacao
    * @param evento
    * @param dic
    * @param numeroCupomOrigem
    * @return int
    * @throws ExcecaoCampoNaoEncontrado
    * @throws ExcecaoDadoInvalido
    */
   private int imprimeComprovanteValeTroca(ArrayList listaItens, TransacaoCancAnulaDevTrocaExtensivel transCancAnulaDevTroca, GerenciadorImpressoraPDV imp, Componente componente, ControladorPerifericos control, ParametroMacroOperacao macroOperacao, EventoTransicaoEstado evento, Dicionario dic, int numeroCupomOrigem) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
   {
      // Builds the exchange statement in three arrays: 11 header lines, three body lines per row
      // plus one slot for the discount line, and 36 footer lines. It checks the ANF05 accumulator
      // and then prints either through the layout as a report or line by line in a non-fiscal
      // document. Returns 0 when printing ends or when neither path applies, 1 on printer or
      // fiscal errors, and 2 on validation failures.
      CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca - INICIO");
       // Payment-form name from the COMPROVANTE parameter; only the report path uses it, when it
       // opens and fills the document.
       String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE"); 
    	int tamanho = listaItens.size()*3;
    	String [] compCabecalho = new String [11];
    	String [] compCorpoItens = new String [tamanho+1];
    	String [] compRodapeCliente = new String [36];

    	String [] compTextoSemCupom = new String [11];

    	compTextoSemCupom[0] = MensagensPDV.getDescricao("IMP370");
    	compTextoSemCupom[1] = MensagensPDV.getDescricao("IMP371");
    	compTextoSemCupom[2] = MensagensPDV.getDescricao("IMP372");
    	compTextoSemCupom[3] = MensagensPDV.getDescricao("IMP373");
    	compTextoSemCupom[4] = MensagensPDV.getDescricao("IMP374");
    	compTextoSemCupom[5] = MensagensPDV.getDescricao("IMP375");
    	compTextoSemCupom[6] = MensagensPDV.getDescricao("IMP376");
    	compTextoSemCupom[7] = MensagensPDV.getDescricao("IMP377");
    	compTextoSemCupom[8] = MensagensPDV.getDescricao("IMP378");
    	compTextoSemCupom[9] = MensagensPDV.getDescricao("IMP379");
    	compTextoSemCupom[10] = MensagensPDV.getDescricao("IMP380");

    	String operador = cmos.getOperador().getCodigo();
    	String regimeEspecial = "";
    	
    	if((GerenciadorParametros.getMyInstance().getParametrosTroca() != null) && 
    			(GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial() != null) &&
    			(GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getCodigo() != null) &&
    			(GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getDesabilitado() != null) &&
    			(GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getDesabilitado().equalsIgnoreCase("N")))
    	{
    		regimeEspecial =  GerenciadorParametros.getMyInstance().getParametrosTroca().getRegimeEspecial().getCodigo();
    	}
        // Alimentando o array do cabecalho do cupom
    	int colunas = imp.getTamanhoMaximoLinhaTexto();

    	// Linha 0
	    String linha = StringUtil.completaString("",colunas,' ',false);
	    // Blank and centred lines are padded to the printer's maximum text width. Lines with two
	    // labelled fields use two 20-character halves, so they take 40 columns whatever the width.
	    compCabecalho[0] = linha;

	    // Linha 1
	    linha = StringUtil.completaString("",colunas,' ',false);
	    compCabecalho[1] = linha;

	    // Linha 2
	    linha = StringUtil.centraliza(MensagensPDV.getDescricao(TITULO),colunas);
	    compCabecalho[2] = linha;

	    // Linhas 3 e 4 em branco
	    linha = StringUtil.completaString("",colunas,' ',false);
	    compCabecalho[3] = linha;
	    compCabecalho[4] = linha;

	    // Linha 5
	    linha = new StringBuffer().append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP361")).append(cmos.getOperador().getCodigo()).toString(),20,' ',false))
	    .append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP362")).append(numeroCupomOrigem).append("/").append(transCancAnulaDevTroca.getCodigoLoja()).toString(),20,' ',false))
	    .toString();
	    compCabecalho[5] = linha;

	    // Linha 6
	    if (! regimeEspecial.equals(""))
	    {	
	    	linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP346")).append(regimeEspecial).toString(),colunas,' ',false);
	    }
	    else
	    {
	    	linha = StringUtil.completaString("",colunas,' ',false);
	    }
	    compCabecalho[6] = linha;
	    // Linha 7
	    linha = StringUtil.completaString("",colunas,' ',false);
	    compCabecalho[7] = linha;
	    
	    // Linha 8
	    linha = StringUtil.completaString("",colunas,' ',false);
	    compCabecalho[8] = linha;
	    // Linha 9
	    linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP363")).append(transCancAnulaDevTroca.getChaveOperador()).toString(),colunas,' ',false);
	    compCabecalho[9] = linha;

	    // Linha 10 em branco
	    linha = StringUtil.completaString("",colunas,' ',false);
	    compCabecalho[10] = linha;

    	// Alimentando o array do corpo do cupom: tres linhas por item
    	Iterator itListaItens = listaItens.iterator();
        // contaLinha advances three body slots per row and indiceItens one row; the loop ends once
        // every row has been read.
        int contaLinha = 0;
        int indiceItens = 0;

        if(listaItens.size()>0)
        {
            while(itListaItens.hasNext() && listaItens.size()!=indiceItens)
            {
                ArrayList itensRecuperados =new ArrayList();
                itensRecuperados = (ArrayList) listaItens.get(indiceItens);
                // Text columns come from positions 0 to 4. The raw amounts at 7 to 9 are converted
                // to text and parsed back into decimals for the running totals.
                String desc = itensRecuperados.get(0).toString();
                String codigo = itensRecuperados.get(1).toString();
                String prUnit = itensRecuperados.get(2).toString();
                String prTot = itensRecuperados.get(3).toString();
                String qtde = itensRecuperados.get(4).toString();
    
                String vlTt = itensRecuperados.get(7).toString();
                String qtdIt = itensRecuperados.get(8).toString();
                String dscIt = itensRecuperados.get(9).toString();
    
                CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
                CSIBigDecimal qtdItem = CSIBigDecimal.ZERO;
                CSIBigDecimal descItem = CSIBigDecimal.ZERO;
    
                if(vlTt != null )
                    valorTotal = new CSIBigDecimal(vlTt);
    
                if(qtdIt != null)
                	qtdItem = new CSIBigDecimal(qtdIt);
    
                if(dscIt != null)
                	descItem = new CSIBigDecimal(dscIt);
    
                // First body line: the code padded to 20 columns, then the description
                // right-aligned in 20.
                linha = StringUtil.completaString(codigo,20,' ',false);
    
                linha = new StringBuffer().append(linha).append(StringUtil.completaString(desc,20,' ',true)).toString();
                // linha com codigo e descricao
                compCorpoItens[contaLinha] = linha;
    
                // Second body line: the quantity left-aligned in 20 columns, then unit price,
                // seven spaces and gross total right-aligned in 20. The third line is blank.
                linha = StringUtil.completaString(qtde,20,' ',false);
    
                linha = new StringBuffer().append(linha).append(StringUtil.completaString(new StringBuffer().append(prUnit).append("       ").append(prTot).toString(),20,' ',true)).toString();
                compCorpoItens[contaLinha+1] = linha;
                // Linha em branco apos cada item
                linha = StringUtil.completaString("",colunas,' ',false);
                compCorpoItens[contaLinha+2] = linha;
                contaLinha = contaLinha + 3;
                indiceItens++;                                                         
                
                {
                	CSIBigDecimal totalItem = valorTotal;
                    CSIBigDecimal quantidadeItem = qtdItem;
                    CSIBigDecimal desconto = descItem;
    
                    // Per-row totals kept in instance fields: the int value of the quantity goes
                    // to the printed unit count, the gross total to valorTotalCupom and the
                    // discount to valorTotalDesconto. Rows of 20.00 and 15.00 with discounts 3.00
                    // and 0 give 35.00 and 3.00, and after the subtraction below the net total is
                    // 32.00.
                    valorTotalItem  = valorTotalItem+ quantidadeItem.intValue();
                    
                    valorTotalCupom = valorTotalCupom.add(totalItem);
                    
                    valorTotalDesconto = valorTotalDesconto.add(desconto);
                }

            }
    
        }
            // Alimentando o array do rodape do cupom
            if(valorTotalDesconto!=CSIBigDecimal.ZERO)
            {
                // The discount line fills the extra body slot that follows the last row.
                linha = StringUtil.completaString("DESCONTO DE          "+inter.numeroToString(valorTotalDesconto.setScale(2, 7)),20,' ',false);
                compCorpoItens[contaLinha] = linha;
            }

            valorTotalCupom = valorTotalCupom.subtract(valorTotalDesconto);

            linha = StringUtil.completaString(MensagensPDV.getDescricao("IMP356"),20,' ',false);
            compRodapeCliente[0] = linha;

            String motivo = "";

            if(transCancAnulaDevTroca.getMotivoTroca()!= null)
                motivo = transCancAnulaDevTroca.getMotivoTroca();


            // linha 0
            linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP356")).append(motivo).toString(),20,' ',false);
            compRodapeCliente[0] = linha;

                // linha 1
            linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP357")).append(inter.numeroToString(valorTotalCupom.setScale(2, 7))).toString(),20,' ',false);
            compRodapeCliente[1] = linha;

                // linha 2
            linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP358")).append(valorTotalItem).append("").toString(),20,' ',false);
            compRodapeCliente[2] = linha;

                // linha 3
            linha = StringUtil.completaString("",colunas,'.',false);
            compRodapeCliente[3] = linha;

            String dia = "";
            String mes = "";
            String ano = "";

            // Original purchase date, formatted as in DAT_COMPRA; empty without an original key,
            // as are the original store and PDV below.
            if(transCancAnulaDevTroca.getChaveTransacaoOriginal()!=null)
            {
                dia = StringUtil.completaString(Integer.toString(transCancAnulaDevTroca.getChaveTransacaoOriginal().getData().getDia()), 2, '0', true);
                mes = StringUtil.completaString(Integer.toString(transCancAnulaDevTroca.getChaveTransacaoOriginal().getData().getMes()),2, '0', true);
                ano = Integer.toString(transCancAnulaDevTroca.getChaveTransacaoOriginal().getData().getAno());
            }
                // linha 4
            linha =  new StringBuffer().append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP359")).append(numeroCupomOrigem).toString(),20,' ',false))
            .append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP360")).append(dia).append(mes).append(ano).toString(),20,' ',false)).toString();
            compRodapeCliente[4] = linha;

            String lojaOrig = "";
            
            if(transCancAnulaDevTroca.getChaveTransacaoOriginal()!=null && transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoLoja()!=null)
                lojaOrig = transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoLoja();
            
            String pdvOrig = "";
            if(transCancAnulaDevTroca.getChaveTransacaoOriginal()!=null && transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoPdv()!=null)
                pdvOrig = transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoPdv();

                // linha 5
            linha =  new StringBuffer().append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP355")).append(lojaOrig).toString(),20,' ',false))
            .append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP354")).append(pdvOrig).toString(),20,' ',false)).toString();
            compRodapeCliente[5] = linha;

                // linha 6
            linha = StringUtil.completaString("",colunas,' ',false);
            compRodapeCliente[6] = linha;

                    // linha 7
            int nsuSens = 0;
            if(transCancAnulaDevTroca.getNumero() != 0)
            	nsuSens = transCancAnulaDevTroca.getNumero();


            String diaSens = "";
            String mesSens = "";
            String anoSens = "";
            diaSens = StringUtil.completaString(Integer.toString(transCancAnulaDevTroca.getData().getDia()), 2, '0', true);
            mesSens = StringUtil.completaString(Integer.toString(transCancAnulaDevTroca.getData().getMes()),2, '0', true);
            anoSens = Integer.toString(transCancAnulaDevTroca.getData().getAno());

            linha =  new StringBuffer().append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP366")).append(nsuSens).toString(),20,' ',false))
            .append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP367")).append(diaSens).append(mesSens).append(anoSens).toString(),20,' ',false)).toString();
            compRodapeCliente[7] = linha;

                 // linha 8
            String lojaSens = "";
            if(transCancAnulaDevTroca.getCodigoLoja()!=null)
            	lojaSens = transCancAnulaDevTroca.getCodigoLoja();
            String pdvSens = "";
            if(transCancAnulaDevTroca.getNumeroPDV()!=null)
            	pdvSens = transCancAnulaDevTroca.getNumeroPDV();

            linha =  new StringBuffer().append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP368")).append(lojaSens).toString(),20,' ',false))
            .append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP369")).append(pdvSens).toString(),20,' ',false)).toString();
            compRodapeCliente[8] = linha;

                 // linha 9
            linha = StringUtil.completaString("",colunas,'.',false);
            compRodapeCliente[9] = linha;

                 // linha 10
            linha = StringUtil.completaString("",colunas,' ',false);
            compRodapeCliente[10] = linha;

                   // linha 11
            linha = StringUtil.centraliza(MensagensPDV.getDescricao("IMP353"),colunas);
            compRodapeCliente[11] = linha;

                    // linha 12
            linha = StringUtil.completaString("",colunas,' ',false);
            compRodapeCliente[12] = linha;

                    // linha 13 - nome do cliente
            linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP352")).append( cmos.getClienteTrocaExtensivel().getNomeCliente()).toString(), colunas,' ',false).substring(0,colunas);
            // Client name and address lines are padded and then cut to the line width, so long
            // values are truncated rather than wrapped.
            compRodapeCliente[13] = linha;

                    // linha 14 - CPF/CNPJ do cliente
            CodigoPessoa codigoPessoa = CpfCnpjUtil.verificaTipoPessoa(cmos.getClienteTrocaExtensivel().getCpfCnpjCliente().toString());
            String cpfCnpjFormatado = "";
            // CpfCnpjUtil classifies the stored document number, and a CPF or CNPJ is formatted to
            // match. Anything else prints as eleven zeros.
            if(codigoPessoa instanceof CPF)
            {
                cpfCnpjFormatado = CpfCnpjUtil.formatarCpf(codigoPessoa.getChaveString());
            }
            else if(codigoPessoa instanceof CGC)
            {
                cpfCnpjFormatado = CpfCnpjUtil.formatarCnpj(codigoPessoa.getChaveString());
            }
            if (cpfCnpjFormatado.equals(""))
            {
                cpfCnpjFormatado = StringUtil.completaString("",11,'0',true);
            }
            linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP351")).append(cpfCnpjFormatado).toString(), colunas,' ',false);
            compRodapeCliente[14] = linha;

                    // linha 15
            linha = new StringBuffer().append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP350")).append(cmos.getClienteTrocaExtensivel().getRg()).toString(),20,' ',false))
            .append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP349")).append(cmos.getClienteTrocaExtensivel().getOrgao()).toString(),20,' ',false)).toString();
            compRodapeCliente[15] = linha;

                        // linha 16
            linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("IMP348")).append(cmos.getClienteTrocaExtensivel().getTelefone()).toString(),colunas,' ',false);
            compRodapeCliente[16] = linha;

                    // linha 17 - endereco do cliente
            linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("MSG_NFCE_CUPOM_END")).append( cmos.getClienteTrocaExtensivel().getEndereco()).toString(), colunas,' ',false).substring(0,colunas);
            compRodapeCliente[17] = linha;

                    // linha 18
            linha = StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("MSG_NFCE_CUPOM_CEP")).append(cmos.getClienteTrocaExtensivel().getCep()).toString(),colunas,' ',false);
            compRodapeCliente[18] = linha;

                    // linha 19 - cidade e UF
            linha = new StringBuffer().append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("MSG_NFCE_CUPOM_CIDADE")).append( cmos.getClienteTrocaExtensivel().getCidade()).toString(),35,' ',false).substring(0,35)).append(" ").append(StringUtil.completaString(new StringBuffer().append(MensagensPDV.getDescricao("MSG_NFCE_CUPOM_UF")).append(cmos.getClienteTrocaExtensivel().getEstado()).toString(),10,' ',false).substring(0,10)).toString();
            compRodapeCliente[19] = linha;

                    // linha 20
            linha = StringUtil.completaString("",colunas,' ',false);
            compRodapeCliente[20] = linha;

                    // linha 21
	        linha = StringUtil.completaString(MensagensPDV.getDescricao("IMP347"),30,'_',false);
	        // Signature line: the label padded with underscores to 30 characters.
	        compRodapeCliente[21] = linha;

	  // linha 22
    	      linha = StringUtil.completaString("",colunas,' ',false);
   	      compRodapeCliente[22] = linha;


  // linha 23
    	      linha = StringUtil.completaString("",colunas,' ',false);
   	      compRodapeCliente[23] = linha;

 // linha 24
    	      linha = StringUtil.completaString("",colunas,' ',false);
   	      compRodapeCliente[24] = linha;

// linha 25
    	      linha = StringUtil.completaString("",colunas,' ',false);
   	      compRodapeCliente[25] = linha;

// linha 26
   	      linha = StringUtil.centraliza(StringUtil.completaString("",40,'.',false),colunas);
   	      compRodapeCliente[26] = linha;  	

// linha 27
   	      linha = StringUtil.centraliza(MensagensPDV.getDescricao("IMP364"),colunas);
   	      compRodapeCliente[27] = linha; 

   	
// linha 28
    	      linha = StringUtil.completaString("",colunas,' ',false);
   	      compRodapeCliente[28] = linha; 

// linha 29
    	      linha = StringUtil.completaString("",colunas,' ',false);
   	      compRodapeCliente[29] = linha; 

   // linha 30
     	      linha = StringUtil.completaString("",colunas,' ',false);
     	      compRodapeCliente[30] = linha; 

   // linha 31
       	      linha = StringUtil.completaString("",colunas,' ',false);
       	      compRodapeCliente[31] = linha; 
  // linha 32
      	      linha = StringUtil.centraliza(StringUtil.completaString("",40,'.',false),colunas);
      	      compRodapeCliente[32] = linha; 	

      // linha 33
      	      linha = StringUtil.centraliza(MensagensPDV.getDescricao("IMP365"),colunas);
      	      compRodapeCliente[33] = linha; 	

      	      // linha 34
      	     linha = StringUtil.completaString("",colunas,' ',false);
    	      compRodapeCliente[34] = linha; 	      

                    // linha 35 - NSU, operador e autorizador
     AutorizacaoUsuario autorizacao = null;
     CodigoInterno codigo = null;
     String autorizador =  null;
	EstadoMacroOperacao estadoMacroOperacao = componente.getEstadoMacroOperacao();
     
    	 	 if(estadoMacroOperacao != null && estadoMacroOperacao.isPrecisaAutorizar())
     	 {
     		autorizacao = cmos.getAutorizacaoUsuario();
     	 }
     	 else
     	 {
     		autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
     	 }
     	 
	     if (autorizacao != null)
	     {
	       codigo = autorizacao.getAutorizador();
	       if (codigo != null)
	       {
	         autorizador = codigo.getChaveString();
	       }
	     }

          String epOnLine = MensagensPDV.getDescricao("PDV265");
          if(!componente.getStatusUploadServer()){
            epOnLine = MensagensPDV.getDescricao("PDV266");
          }

          String lnh = "";
          String nsuCupom = String.valueOf(numeroTransacao);
          if((nsuCupom != null) && (operador != null) &&  (autorizador != null))
          {
            String[] valores = {nsuCupom,operador, autorizador};
            lnh = formataLinha_NSU_OPER_AUT(imp.getTamanhoMaximoLinhaTexto() - epOnLine.length(), valores);
          }
          lnh = new StringBuffer().append(lnh).append(epOnLine).toString();
          compRodapeCliente[35] = lnh;

          // The ANF05 accumulator must be among the printer's valid accumulators. Otherwise the
          // error is reported and 2 is returned, with every line built and none printed.
          String ANF = AcumuladoresNaoFiscais.getDescricao("ANF05");
          String[] anfs = cmos.getAcumuladoresValidos();

          if(!validaANF(ANF, anfs))
          {
            TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro);
            return 2;
          }

     /* Escolhe entre dois modos de impressao:
     1- Comprovante impresso pelo layout em relatorio gerencial
     2- Comprovante impresso linha a linha em comprovante nao fiscal
     */
     
     String string;
     
     // Row limit for the report path. A missing or non-numeric NUM_MAXIMO_LINHAS makes parseInt
     // throw NumberFormatException, and the limit stays 200.
     int numMaximoLinhas = 200;

     try
     {
       string = ParametrosGeraisPDV.getDescricao("NUM_MAXIMO_LINHAS");
       numMaximoLinhas = Integer.parseInt(string);
     }
     catch(NumberFormatException ex)
     {
       // mantem o valor padrao caso o parametro nao esteja definido no PDV
       numMaximoLinhas = 200;
     }

     try
     {
 	try
 	{
 		// Display errors are reported, and printing continues.
 		control.limpaDisplay("Operador");
 		control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV259"),"",0,0);
 		control.imprimeDisplayOperador(MensagensPDV.getDescricao(POR_FAVOR_AGUARDE),"",1,0);
 	}
 	catch(ExcecaoNaoLocal ex)
 	{
 		TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",ex,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
 		componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
 	}

    	 // No processed unit means nothing to print, so processa stops with 2 before the voucher.
    	 if(quantidadeItens == 0)
    		 return 2;
    	 int tipoCupom = 0;
    	 
    	 // The statement variant chooses which configured messages print and whether the notice
    	 // lines are inserted.
    	 if(trocaComCupom)
    	 {
    		tipoCupom = CUPOM_TROCA_COM_APRESENTACAO_CUPOM_VENDA;
    	 }
    	 else
    	 {
    		 tipoCupom = CUPOM_TROCA_SEM_APRESENTACAO_CUPOM_VENDA; 
    	 }
    	 
        // Teste de gerencial
        if((((quantidadeItens*4) <= numMaximoLinhas) && (imp.getEmiteLXEmGerencial())))
        {
           // Report path, used when four lines per unit fit the limit and the printer reports
           // getEmiteLXEmGerencial. With the default 200, 50 units need 200 lines and print here,
           // while 51 need 204 and go to the line-by-line path. The layout and dictionary drive
           // the printout, together with the CMOS total, the COMPROVANTE form and ANF05.
           CSIBigDecimal valorTotalPedido = CSIBigDecimal.getZero();
           valorTotalPedido = cmos.getValorTotal();
    	       imp.abreComprovante(false,true, valorTotalPedido, formaUsada, ANF);
               imp.imprimeLinhasComprovante(this.layout,dic,false,true, valorTotalPedido, formaUsada, ANF);
    	       imp.finalizaComprovante(false,true);
         }
    	 else
    	    if(layout != null)
          {
             // Line-by-line path, taken only with a loaded layout. When the period check returns 2
             // and the printer cannot print reports in that state, the statement is skipped and 2
             // is returned.
             int status = MicVerificaPeriodoCritico.verificaPeridoCritico(cmos.getEstado().getEstado(),componente.getDataMovimento(), imp.getEstadoFiscal(), imp.getLeituraDataAtual(), imp.getLeituraDataUltimaAbertura(), cmos.getContadorEventoTransacao());

             // Verifica se a impressora esta apos o periodo critico
             if(status == 2)
             {
                // Verifica se o relatorio pode ser emitido
                if(!imp.getSuportaRelatQuandoReducaoRequerida())
                {
                   CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca -> impressora apos periodo critico");
                   CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca -> relatorio nao permitdo");
                   return 2;
                }
             }

             try
             {
               // Opens the non-fiscal document. A fiscal error is reported as ERRO_INICIO_CNF and
               // returns 1 with nothing printed.
               imp.iniciaCNF();
             }
             catch(ExcecaoErroFiscal e)
             {
                CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca :: ExcecaoErroFiscal :: "+e);
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                {
                   componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNF");
                  return 1;
                }
             }

		
             // Armazenando o numero do cupom para utilizar no final da transacao
             numeroCupomCompTroca = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
             
             // Imprime o cupom caso existam itens trocados
             if(quantidadeItens > 0)
             {
                 String linhaImpressa = "";
                 try
                 {
                  CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca :: Imprimindo Cabeçalho ::");

                  for(int i=0; i < compCabecalho.length;i++)
                  {
                      if(i==3)
                      {
                          if(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca()!= null)
                          {
                            CSIVector mensagensCupom = new CSIVector();
                            mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());

                            Iterator itmensagens = mensagensCupom.iterator();

                            MensagemTroca mensagens = null;
                            String arrayMsgTroca[] = null;

                            while (itmensagens.hasNext())
                            {
                                mensagens = (MensagemTroca)itmensagens.next();
                                String linhaImpressaMensagem = "";

                                if(mensagens.getPosicaoMensagem()== POSICAO_ABAIXO_CABECALHO && mensagens.getTipoCupom() == tipoCupom)
                                {
                                    arrayMsgTroca = mensagens.getTextoMensagem().split("\n");
                                    for(int y = 0;y<arrayMsgTroca.length;y++)
                                    {
                                        linhaImpressaMensagem = arrayMsgTroca[y];

                                        imp.imprimeTexto(linhaImpressaMensagem);
                                        CSIDebug.println("compCabecalho = ");
                                        CSIDebug.println(linhaImpressaMensagem);
                                    }
                                }
                            }
                          }
                      }
                      else
                          if(i==6 )
                          {
                            if(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca()!= null)
                            {
                              CSIVector mensagensCupom = new CSIVector();
                              mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());

                              Iterator itmensagens = mensagensCupom.iterator();

                              MensagemTroca mensagens = null;
                              String arrayMsgTroca[] = null;

                              while (itmensagens.hasNext())
                              {
                                  mensagens = (MensagemTroca)itmensagens.next();
                                  String linhaImpressaMensagem = "";

                                    if(mensagens.getPosicaoMensagem()== POSICAO_ANTES_REGIME_ESPECIAL && mensagens.getTipoCupom() == tipoCupom)
                                    {
                                        arrayMsgTroca = mensagens.getTextoMensagem().split("\n");
                                        for(int y = 0;y<arrayMsgTroca.length;y++)
                                        {
                                            linhaImpressaMensagem = arrayMsgTroca[y];

                                            imp.imprimeTexto(linhaImpressaMensagem);
                                            CSIDebug.println("compCabecalho = ");
                                            CSIDebug.println(linhaImpressaMensagem);
                                        }
                                    }
                              }
                          }

                          }
                      linhaImpressa = compCabecalho[i];
                      imp.imprimeTexto(linhaImpressa);
                      CSIDebug.println("compCabecalho = ");
                      CSIDebug.println(linhaImpressa);
                    }

                // Impressao do corpo
                CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca :: Imprimindo Corpo ::");
                linhaImpressa = "";
                // Body lines are split on line breaks, so a serial number appended to a
                // description prints on its own line.
                for(int i=0; i < compCorpoItens.length;i++)
                {

                    String arrayMsgTroca[] = null;
                    linhaImpressa = compCorpoItens[i];
                    arrayMsgTroca = linhaImpressa.split("\n");

                    for(int y = 0;y<arrayMsgTroca.length;y++)
                    {
                        linhaImpressa = arrayMsgTroca[y];
                        imp.imprimeTexto(linhaImpressa);
                        CSIDebug.println("compCabecalho = ");
                        CSIDebug.println(linhaImpressa);
                    }
                }

                // Impressao do rodape
                CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca :: Imprimindo Rodapé ::");
                linhaImpressa = "";
                for(int i=0; i < compRodapeCliente.length;i++)
                {

                    if(i==23 && tipoCupom == CUPOM_TROCA_SEM_APRESENTACAO_CUPOM_VENDA)
                    {
                        for(int y = 0;y<=10;y++)
                        {
                            String linhaImpressaMensagem = compTextoSemCupom[y];

                            imp.imprimeTexto(linhaImpressaMensagem);
                            CSIDebug.println("compCabecalho = ");
                            CSIDebug.println(linhaImpressaMensagem);
                        }
                    }

                    linhaImpressa = compRodapeCliente[i];
                    imp.imprimeTexto(linhaImpressa);
                    CSIDebug.println("compCabecalho = ");
                    CSIDebug.println(linhaImpressa);
                }
                // Above-footer messages for the current variant print after the whole footer, so
                // they are the last lines of the statement.
                if(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca()!= null)
                {
                  CSIVector mensagensCupom = new CSIVector();
                  mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());

                  Iterator itmensagens = mensagensCupom.iterator();

                  MensagemTroca mensagens = null;
                  String arrayMsgTroca[] = null;

                  while (itmensagens.hasNext())
                  {
                      mensagens = (MensagemTroca)itmensagens.next();
                      String linhaImpressaMensagem = "";

                          if(mensagens.getPosicaoMensagem()== POSICAO_ACIMA_RODAPE && mensagens.getTipoCupom() == tipoCupom)
                          {
                              arrayMsgTroca = mensagens.getTextoMensagem().split("\n");
                              for(int y = 0;y<arrayMsgTroca.length;y++)
                              {
                                  linhaImpressaMensagem = arrayMsgTroca[y];

                                  imp.imprimeTexto(linhaImpressaMensagem);
                                  CSIDebug.println("compCabecalho = ");
                                  CSIDebug.println(linhaImpressaMensagem);
                              }
                          }
                  }
                }
                CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca :: FIM IMPRESSAO ::");

              }
              catch(ExcecaoErroFiscal e)
              {
                  // A fiscal error during printing is reported as ERRO_IMPR_COMPROVANTE and
                  // returns 1 before finalizaCNF is reached.
                  TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                  componente.trataExcecaoMic(transacaoErroUm,"ERRO_IMPR_COMPROVANTE");
                  CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca :: ExcecaoErroFiscal :: "+e);
                  return 1;
              }

                 try
                 {
                   // Closes the non-fiscal document; a failure is reported as ERRO_FINALIZA_CNF
                   // and returns 1.
                   imp.finalizaCNF();
                 }
                 catch(ExcecaoErroFiscal e)
                 {
                    CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca :: ExcecaoErroFiscal :: "+e);
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    {
                       componente.trataExcecaoMic(transacaoErro,"ERRO_FINALIZA_CNF");
                      return 1;
                    }
             }
          }
       }
     }
        catch(ExcecaoCampoNaoEncontrado e)
        {
           // A missing dictionary field that reaches this handler gives ERRO18 and 2. Other P2k
           // errors from the display, report or document calls give ERRO_IMPR_COMPROVANTE and 1.
           TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao("Campo do dicionário não encontrado",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErroUm,"ERRO18");
           return 2;
        }
        catch(ExcecaoP2k g)
        {
            TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",g,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErroUm,"ERRO_IMPR_COMPROVANTE");
            return 1;
        }

        CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca  - FIM");
        return 0;
    }
	
	public int imprimeCupomValetroca(ArrayList listaItens, TransacaoCancAnulaDevTrocaExtensivel transCancAnulaDevTroca, GerenciadorImpressoraPDV imp, Componente componente,
            ControladorPerifericos control, ParametroMacroOperacao macroOperacao, EventoTransicaoEstado evento, Dicionario dic) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido
	{
		// The exchange key built here is used only for the debug line.
		ChaveTransacao chave = new ChaveTransacao(transCancAnulaDevTroca.getData(), transCancAnulaDevTroca.getNumeroPDV(), transCancAnulaDevTroca.getNumero(), transCancAnulaDevTroca.getCodigoLoja());

		CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: chave transacao venda = "+chave);
		CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: valor total na CMOS   = "+cmos.getValorTotal());

		try
		{
                            String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
                            String[] anfs = cmos.getAcumuladoresValidos();

                            // When ANF03 is missing, the error is reported and the operator must
                            // acknowledge PDV267 before 2 is returned; a display failure gives
                            // ERRO9 and 2 as well.
                            if(!validaANF(ANF, anfs))
                            {
                                CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: - ANF inválido");
                                TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora",new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro);
                                try
                                {
                                    control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"","");
                                    return 2;
                                }
                                catch(ExcecaoNaoLocal e)
                                {
                                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                        componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
                                        return 2;
                                }
                             }
                           RespostaCTF resposta = (RespostaCTF)cmos.getRetornoTEF();
                           CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: Inicio Resgate Cupom da CMOS");
                           String [] comprovante  = new String [resposta.getCupomCliente().getLinhasCupom().length + 2] ;
                           boolean trocaOk = true;
			   int colunas = imp.getTamanhoMaximoLinhaTexto();
			   comprovante = resposta.getCupomCliente().getLinhasCupom();
                                    CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: Imprimindo NSU do PDV ::");

		               		comprovante[resposta.getCupomCliente().getLinhasCupom().length -1]="NSU: "+numeroTransacao;

		               		// Extraindo o numero do cupom de troca emitido
                                String numeroValeTroca = comprovante[10].trim();
                                numeroValeTroca = numeroValeTroca.substring(0,8);
                                numValeTroca = Integer.parseInt(numeroValeTroca);

                           if(!trocaOk)
                           {
                               return 2;
                           }

			// The same period check as the statement: when it returns 2 and the printer cannot
			// print reports then, the voucher is skipped and 2 is returned.
			int status = MicVerificaPeriodoCritico.verificaPeridoCritico(cmos.getEstado().getEstado(),componente.getDataMovimento(), imp.getEstadoFiscal(), imp.getLeituraDataAtual(), imp.getLeituraDataUltimaAbertura(), cmos.getContadorEventoTransacao());

			// Verifica se a impressora esta apos o periodo critico
			if(status == 2)
			{
				// Verifica se o relatorio pode ser emitido
				if(!imp.getSuportaRelatQuandoReducaoRequerida())
				{
					CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca -> impressora apos periodo critico");
					CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca -> relatorio nao permitdo");
					return 2;
				}
			}

			try
			{
				// A fiscal error while opening the document is reported as ERRO_INICIO_CNF and
				// returns 1 with nothing printed.
				imp.iniciaCNF();
			}
			catch(ExcecaoErroFiscal e)
			{
				CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: ExcecaoErroFiscal :: "+e);
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				{
					componente.trataExcecaoMic(transacaoErro,"ERRO_INICIO_CNF");
					return 1;
				}
			}

			// numCupomImp is read right after the document opens, so it holds this voucher
			// document's number.
			String linhaImpressa = "";

			// Armazenando numero do cupom de troca
			numCupomImp = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
			try
			{
                            CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: Imprimindo Cupom Troca "+ "::");
                            for(int i=0; i < comprovante.length;i++)
                            {
                            	if (i==2 && GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca()!= null)
                                {
                                      CSIVector mensagensCupom = new CSIVector();
                                      mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());

                                      Iterator itmensagens = mensagensCupom.iterator();

                                      MensagemTroca mensagens = null;
                                      String arrayMsgTroca[] = null;

                                      while (itmensagens.hasNext())
                                      {
                                          mensagens = (MensagemTroca)itmensagens.next();
                                          String linhaImpressaMensagem = "";

                                          if(mensagens.getPosicaoMensagem()== POSICAO_ABAIXO_CABECALHO && mensagens.getTipoCupom() == CUPOM_VALE_TROCA)
                                          {
                                              arrayMsgTroca = mensagens.getTextoMensagem().split("\n");
                                              for(int y = 0;y<arrayMsgTroca.length;y++)
                                              {
                                                  linhaImpressaMensagem = arrayMsgTroca[y];

                                                  imp.imprimeTexto(linhaImpressaMensagem);
                                                  CSIDebug.println("compCabecalho = ");
                                                  CSIDebug.println(linhaImpressaMensagem);
                                              }
                                          }
                                      }
                                }

                                    if(i==10)
                                    {
                                        CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: Fim Cupom Troca "+ "::");
                                        imp.imprimeCodigoBarra(comprovante[10].trim(),70, colunas-8,5,2,0,1);
                                        CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: Imprimindo Codigo de Barra "+ "::");
                                    }
                                    else
                                    {
                                      linhaImpressa = comprovante[i];
                                      imp.imprimeTexto(linhaImpressa);
                                      CSIDebug.println(linhaImpressa);
                                    }
                            }

                                  // Configured above-footer voucher messages print after the last
                                  // receipt line.
                                  if(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca()!= null)
                                  {
                                    CSIVector mensagensCupom = new CSIVector();
                                    mensagensCupom.addAll(GerenciadorParametros.getMyInstance().getParametrosTroca().getMensagensValeTroca());

                                    Iterator itmensagens = mensagensCupom.iterator();

                                    MensagemTroca mensagens = null;
                                    String arrayMsgTroca[] = null;

                                    while (itmensagens.hasNext())
                                    {
                                        mensagens = (MensagemTroca)itmensagens.next();
                                        String linhaImpressaMensagem = "";

                                            if(mensagens.getPosicaoMensagem()== POSICAO_ACIMA_RODAPE && mensagens.getTipoCupom() == CUPOM_VALE_TROCA)
                                            {
                                                arrayMsgTroca = mensagens.getTextoMensagem().split("\n");
                                                for(int y = 0;y<arrayMsgTroca.length;y++)
                                                {
                                                    linhaImpressaMensagem = arrayMsgTroca[y];

                                                    imp.imprimeTexto(linhaImpressaMensagem);
                                                    CSIDebug.println("compCabecalho = ");
                                                    CSIDebug.println(linhaImpressaMensagem);
                                                }
                                            }
                                    }
                                  }
                      }
                      catch(ExcecaoErroFiscal e)
                      {
                          // A fiscal error while printing is reported as ERRO_IMPR_COMPROVANTE and
                          // returns 1 before the document is closed.
                          TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                          componente.trataExcecaoMic(transacaoErroUm,"ERRO_IMPR_COMPROVANTE");
                          CSIDebug.println("MicImprimeCupomTroca :: imprimeComprovanteValeTroca :: ExcecaoErroFiscal :: "+e);
                          return 1;
                      }

			try
			{
				// Closing failures are reported as ERRO_FINALIZA_CNF and return 1.
				imp.finalizaCNF();
			}
			catch(ExcecaoErroFiscal e)
			{
				CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: ExcecaoErroFiscal :: "+e);
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro Fiscal "+e.getCodigoErroFiscal(),e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                {
                  componente.trataExcecaoMic(transacaoErro,"ERRO_FINALIZA_CNF");
                  return 1;
                }
			}

			return 0;

		}
		catch (ExcecaoP2k e)
		{
			// A P2k error anywhere in the voucher flow, including the ANF and period checks, is
			// reported as ERRO4 and returns 1.
			CSIDebug.println("MicImprimeCupomTroca :: imprimeCupomValetroca :: - ExcecaoP2k - "+e.toString());
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO4");
			return 1;
		}
	}

	/**
	 * Adds one voucher and its value to two pairs of CMOS counters: the value and quantity fields,
	 * and their total counterparts. For a 32.00 statement each value grows by 32.00 and each count
	 * by 1, and the total pair receives a clone of the value. Any CMOS failure propagates, and
	 * processa only logs it.
	 */
	private void atualizaTotaisValeTrocaEmitidos(CSIBigDecimal valorValeTroca) throws ExcecaoNaoLocal
	{
		CSIDebug.println("MicImprimeCupomTroca :: atualizaTotaisValeTrocaEmitidos :: INICIO :: valorValeTroca->"+valorValeTroca);
		cmos.setValorValeTrocaEmitidos(cmos.getValorValeTrocaEmitidos().add(valorValeTroca));
		cmos.setQtdValeTrocaEmitidos(cmos.getQtdValeTrocaEmitidos()+1);
		cmos.setTotalValorValeTrocaEmitidos(cmos.getTotalValorValeTrocaEmitidos().add((CSIBigDecimal)ObjetoClonavel.clone(valorValeTroca)));
		cmos.setQtdTotalValeTrocaEmitidos(cmos.getQtdTotalValeTrocaEmitidos() + 1);
		CSIDebug.println("MicImprimeCupomTroca :: atualizaTotaisValeTrocaEmitidos :: FIM :: valorValeTroca->"+valorValeTroca);
	}
    
    /**
	 * Busca a transacao no banco de transacoes local.
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoNaoLocal
	 */
	protected Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		// Reads a transaction by key inside a transaction-database unit and commits before
		// returning it. A missing key is rethrown after rollback, a local error is wrapped in
		// ExcecaoNaoLocal, and a non-local error is rethrown. Rollback failures are ignored,
		// including when the database object was never obtained.
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
        Transacao transacao = null;
        
		try
		{
			//Inicializando o cadastro banco de transacoes
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			
			CSIDebug.println("MicImprimeCupomTroca :: buscaTransacaoLocal -> tlog.busca()");
			transacao = tlog.busca(chavetransacao);

			// Finalizar a transacao no cadastro banco de transacoes
			CSIDebug.println("MicImprimeCupomTroca :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();
            
			CSIDebug.println("MicImprimeCupomTroca :: buscaTransacaoLocal -> this.setTransacao() [1]");
            CSIDebug.println("MicImprimeCupomTroca :: buscaTransacaoLocal -> this.setTransacao() [2]");
            return transacao;
		}
		catch(ExcecaoObjetoInexistente e)
		{
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for(int i = 0; i < stackTrace.length; i++)
			{
				CSIDebug.println("MicImprimeCupomTroca :: buscaTransacaoLocal -> StackTrace -> " + stackTrace[i]);
			}

			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex) {}

			CSIDebug.println("MicImprimeCupomTroca :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - " + chavetransacao.toString() + " nao existe");
			throw e;
		}
		catch(ExcecaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex) {}

			CSIDebug.println("MicImprimeCupomTroca :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
		}
		catch(ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch(Exception ex) {}

			CSIDebug.println("MicImprimeCupomTroca :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
	}

    /**
     * Inclui o item de pagamento da troca caso a transacao ainda nao tenha pagamento.
     * @param componente
     * @param qtdItemTroca
     */
    private void criarItemPagamento(Componente componente , int qtdItemTroca)
    {
        // Adds a cash payment of the net statement total to eventoTransacao, only when the CMOS
        // event set exists and holds no payment. The check reads the CMOS set, while the new item
        // goes into the field set that processa saves.
        String DEBUG_TEXTO = "MicImprimeCupomTroca :: criarItemPagamento :: ";
        ConjuntoEventoTransacao cet = cmos.getConjuntoEventoTransacao();
        
        CSIDebug.println( DEBUG_TEXTO+"qtdItemTroca "+qtdItemTroca);
        
        if(cet != null && (!verificarPagamento(cet)))
        {
            try
            {
                // The receipt uses plan "2", the default currency, status constant "1" (null when
                // it is not found) and the statement total. The payment form comes from
                // FORMA_RECEBIMENTO_PASSIVO_TROCA, or 26 when that parameter is absent or not
                // numeric.
                String planoAvista = "2";
                
                Moeda moeda = componente.getConfiguracao().getMoedaPadrao(); 
                MoedaTransacao moedaTransacao = new MoedaTransacao();
                moedaTransacao.setCodigo(moeda.getCodigo());
                moedaTransacao.setValorConversao(moeda.getValorConversao());
                
                CSIBigDecimal valorTotalTrocado = this.valorTotalCupom;
                Constante constante = null;
                try
                {
                 constante = TiposStatusRecebimento.getConstante("1");
                }catch(ExcecaoObjetoInexistente e )
                {
                    CSIDebug.println( DEBUG_TEXTO+e.toString());
                }
                
                int formaTroca =26;
                
                try
                {
                    String valor = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_PASSIVO_TROCA");
                    formaTroca =Integer.parseInt(valor);
                }catch(Exception e)
                {
                    CSIDebug.println( DEBUG_TEXTO+"Recuperando a forma de pagamento... Exception "+e.toString());
                }             
                
                FormasRecebimento formaRecebimento = buscaFormaRecebimento(componente, new ChaveInteira(formaTroca));
            
                RecebimentoAVista recebimento = new RecebimentoAVista( planoAvista, moedaTransacao,  constante, valorTotalTrocado, CSIBigDecimal.ZERO, CSIBigDecimal.ZERO, valorTotalTrocado, formaRecebimento.getChave(),formaRecebimento. getIdForma(), formaRecebimento. getTipo());
                
                // The item's sequence text is the row count, so three rows give "3". If that
                // sequence already exists, the method calls itself with the next number ("3"
                // becomes "4") until an insert succeeds; other local errors are only logged.
                ItemPagamento pagamento = new ItemPagamento(String.valueOf(qtdItemTroca),new Hora(), recebimento);                
                eventoTransacao.inclui(pagamento);                                    
            }
            catch(ExcecaoObjetoJaExistente e)
            {
                CSIDebug.println( DEBUG_TEXTO+"Problema com objeto ja existente, submetendo o metodo novamente :: "+qtdItemTroca);
                criarItemPagamento( componente , qtdItemTroca+1);
            }catch (ExcecaoLocal e1 )
            {
                CSIDebug.println(e1);
            }
            
        }
    }
    
    /**
     * @return boolean
     */
    private boolean verificarPagamento(ConjuntoEventoTransacao cet)
    {
        // Returns true as soon as any element is a plain or extensible payment item; an empty set
        // gives false.
        Enumeration itens = cet.elementos();
        while(itens.hasMoreElements())
        {
            Object item = itens.nextElement();
            if(item instanceof ItemPagamento || item instanceof ItemPagamentoExtensivel)
            {
                return true;
            }
        }        
        return false;                
    }
    
    /**
     * @param comp
     * @param chave
     * @return FormasRecebimento
     */
    private FormasRecebimento buscaFormaRecebimento(Componente comp, ChaveInteira chave)
    {
        // Looks up the payment form inside a product-database unit. Any failure is logged, the
        // unit is rolled back with errors ignored, and null is returned.
        FormasRecebimento  formaRecebimento = null;
        try
        {
            comp.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
            formaRecebimento = comp.getConcentradorCadastros().getCadastroFormasRecebimento().busca(chave);
            comp.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
            
        }catch(Exception e)
        {
            CSIDebug.println(e);
            try
            {
                comp.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }catch(Exception e1)
            {
                
            }                        
        }        
        return formaRecebimento;
    }
}
