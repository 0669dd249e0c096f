/*
 * Asks the operator whether to generate a pending record for the current sale and, if confirmed,
 * prints a receipt for it on the PDV printer. The step is skipped for a wedding-list order with
 * option -1 and when the SOLICITA_GERACAO_PEDENCIA parameter is not "true". After ENTRA, the sale
 * is read from the transaction log by the CMOS transaction key. Generation is blocked while any
 * non-cancelled registered item carries a serial number. Otherwise an eight-line receipt is built,
 * the ANF03 accumulator is checked against the CMOS valid list, and the receipt is printed.
 * processa returns 0, 1 or 2 depending on the path taken.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

public class MicConfirmaGerarPendencia extends MicroOperacao
{
 	/**
 	 * Message keys resolved through MensagensPDV; the two PROIBIDO keys are the two lines of the
 	 * serial-number block message, the rest are prompt and receipt label codes.
 	 */
 	private static final String PROIBIDO_GERACAO_PENDENCIA_1 = "PROIBIDO_GERACAO_PENDENCIA_1";
	private static final String PROIBIDO_GERACAO_PENDENCIA_2 = "PROIBIDO_GERACAO_PENDENCIA_2";
	private static final String ANF_NAO_INCLUIDO			 = "PDV267";
	private static final String CAIXA						 = "IMP86";
	private static final String DATA						 = "IMP85";
    /**
     * Protected so subclasses can reuse the same prompt key.
     */
    protected static final String GERAR_PENDENCIA 			 = "PDV371";
    private static final String NUMERO_TRANSACAO		     = "IMP87";
	private static final String TITULO						 = "IMP84";
	private static final String VALOR_TRANSACAO	  			 = "IMP88";
	
	public MicConfirmaGerarPendencia()
		{
		}
	
    public int processa(Componente componente, EventoTransicaoEstado evento,ParametroMacroOperacao macroOperacao)
		{
		ControladorPerifericos control = componente.getPerifericos();
		// The cast assumes the CMOS is a GerenciadorCMOS; a ClassCastException is not caught here.
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		
		//Pedido de lista de casamento com a opção -1 não passa por esta microoperação.
		if (cmos.getPedidoListaCasamento() != null && cmos.getOpcao() == -1)
			return 1;
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();
		// Only the text "true", in any letter case, enables the step; any other value returns 1
		// before the display is touched.
		boolean solicitaGeracaoPendencia= ParametrosGeraisPDV.getDescricao("SOLICITA_GERACAO_PEDENCIA").equalsIgnoreCase("true") ? true : false;
		
     	if (!solicitaGeracaoPendencia){
    			return 1;
    		}
    	
    	try
    	{
     		control.limpaDisplay("Ambos");
     		control.imprimeDisplayOperador(MensagensPDV.getDescricao(GERAR_PENDENCIA),"",new String[]{"ENTRA","VOLTA"} ,0, 0);  //PDV371
            // leDados with {1L} waits for one keyboard event; any finalizer other than ENTRA,
            // including VOLTA, returns 1 and nothing is printed.
            EventoTeclado ev = (EventoTeclado) control.leDados(new long[] {1L});
      		
     		if(!ev.getTeclaFinalizadora().equals("ENTRA")){
     			return 1;
     		}
     		
    	TransacaoVenda trans = null;
    	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
    	CADBancoTransacoes cadBanco = null;
    	try{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes(); 
			// The read runs inside a bank transaction of type 6, committed right after the lookup
			// and before any display or printer work.
			cadBanco.beginTransaction(6);
    		TLogVenda tlogVenda = (TLogVenda) concentrador.getCadastroTransacoesVenda();
    		ChaveTransacao chaveTrans = cmos.getChaveTransacao();
    		trans = (TransacaoVenda) tlogVenda.busca(chaveTrans);	
    		cadBanco.commitTransaction();
		}catch (ExcecaoLocal e) {
			try{
				cadBanco.rollbackTransaction();
			}catch(Exception ex){				
			}
			TransacaoErroBd transacaoErro= TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());	
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			try{
				cadBanco.rollbackTransaction();
			}catch(Exception ex){				
			}
			TransacaoErroBd transacaoErro= TransacaoErroBd.getTransacao("Erro no acesso ao banco de transações",e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},componente.getNumeroTransacao(),componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());		
			componente.trataExcecaoMic(transacaoErro,"ERRO13");
			return 2;
		}
		
		// No sale stored under the CMOS key returns 1 without printing.
		if (trans == null){
			return 1;
		}
		try{
    		
			/*
			 * Proibe pendência de itens não cancelados que possuem número serial.
			 */
			ConjuntoEventoTransacao conjTemp = trans.getConjuntoEventoTransacoes();
			if(conjTemp!=null){
				Enumeration enumTemp = conjTemp.elementos();			
				EventoTransacao evTemp = null;
				while(enumTemp.hasMoreElements()){				
					evTemp = (EventoTransacao) enumTemp.nextElement();
					if(evTemp!=null){
						conjTemp.busca(evTemp.getChave());
						if(evTemp instanceof ItemLido){
							ItemLido itemLidoTemp = (ItemLido) evTemp;  
							String status = itemLidoTemp.getStatus();	
							// Blocks when the status is not "cancelada", the event is an
							// ItemRegistrado with an item, and that item's serial number has a
							// non-null, non-empty key string.
							if(!(status.equals("cancelada")) &&
									(itemLidoTemp instanceof ItemRegistrado) && 
									(((ItemRegistrado)itemLidoTemp).getItem() != null) &&
									(((ItemRegistrado)itemLidoTemp).getItem().getNumeroSerial() != null) &&
									(((ItemRegistrado)itemLidoTemp).getItem().getNumeroSerial().getChaveString() != null) &&
									(!((ItemRegistrado)itemLidoTemp).getItem().getNumeroSerial().getChaveString().equals(""))){
										control.limpaDisplay("Ambos");
										control.imprimeDisplayOperador(MensagensPDV.getDescricao(PROIBIDO_GERACAO_PENDENCIA_1),"",null,0, 0);  
										control.imprimeDisplayOperador(MensagensPDV.getDescricao(PROIBIDO_GERACAO_PENDENCIA_2),"",new String[]{"VOLTA"},1, 0);  
							            EventoTeclado ev1 = (EventoTeclado) control.leDados(new long[] {1L});
							     		
							     		// Only VOLTA returns 0; any other key lets the loop
							     		// continue, so the block message is shown again for each
							     		// later serial item, and printing goes ahead once the loop
							     		// ends.
							     		if(ev1.getTeclaFinalizadora().equals("VOLTA")){
							     			return 0;
							     		}
							 	}
							 }
						}
				}   
			}
			
			
			CSIBigDecimal valorTrans  = trans.calculaValorVendas();
			String numeroPDV= trans.getNumeroPDV();
			// The sale number is turned into text by appending it to a StringBuffer.
			String numeroTrans = new StringBuffer().append(trans.getNumero()).append("").toString();
			String valor = inter.numeroToString(valorTrans);
			String data = inter.dataToString(trans.getData());
			// Receipt layout: 0 centered title, 1 blank, 2 to 5 label and value lines, 6 blank, 7
			// footer.
			String comprovante[] = new String[8];
			String linha;
			int colunas = imp.getTamanhoMaximoLinhaTexto();
			linha=(StringUtil.centraliza(MensagensPDV.getDescricao(TITULO),colunas));
			comprovante[0]=linha;
			linha="";
			comprovante[1]=linha;
			// Each label is filled with '.' to 20 characters and given ':' for 21, and the value
			// is filled with spaces to the rest of the line; with 40 columns the value field is 19
			// characters.
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao(DATA),20,'.',false)).append(":").toString();
			comprovante[2] = new StringBuffer(linha).append(StringUtil.completaString(data,(colunas-linha.length()), ' ', true)).toString();;
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao(CAIXA),20,'.',false)).append(":").toString();
			comprovante[3]= new StringBuffer(linha).append(StringUtil.completaString(numeroPDV,(colunas-linha.length()), ' ', true)).toString();
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao(NUMERO_TRANSACAO),20,'.',false)).append(":").toString();
			comprovante[4]= new StringBuffer(linha).append(StringUtil.completaString(numeroTrans,(colunas-linha.length()), ' ', true)).toString();
			linha = new StringBuffer(StringUtil.completaString(MensagensPDV.getDescricao(VALOR_TRANSACAO),20,'.',false)).append(":").toString();
			comprovante[5]= new StringBuffer(linha).append(StringUtil.completaString(valor,(colunas-linha.length()), ' ', true)).toString();
			linha = "";
			comprovante[6]=linha;
		  	// In emulated fiscal mode the footer is the NSU line only when the CMOS transaction
		  	// number is non-zero; otherwise linha still holds "" from the blank line above, so the
		  	// footer is empty.
		  	if(imp.isModoFiscalEmulada()){	
                 if (cmos.getNumeroTransacao() != 0)
                     linha = ((PDV) componente).getNsuOperAut(cmos.getNumeroTransacao(),imp.getTamanhoMaximoLinhaTexto());
		  			
		  			comprovante[7] =linha;			
				}else {
					// Outside emulated fiscal mode the footer carries the store code and the
					// operator key, each after its label.
					linha = new StringBuffer().append(MensagensPDV.getDescricao("PDV188")).append(":").append(trans.getCodigoLoja()).append("     ").append(MensagensPDV.getDescricao("LB_OPER")).append(":").append(trans.getChaveOperador().toString()).toString();  //PDV188  LB_OPER
					comprovante[7] =linha;
				}
				String ANF=AcumuladoresNaoFiscais.getDescricao("ANF03");
				String[] anfs = cmos.getAcumuladoresValidos();

				// Without ANF03 among the CMOS valid accumulators, the error is logged, PDV267 is
				// shown until VOLTA, and 2 is returned without printing; a display failure there
				// is logged as ERRO9 and also returns 2.
				if (!validaANF(ANF,anfs))
				{
					TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao("ANF nao incluido na impressora", new ExcecaoDadoInvalido(), componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),  componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
					componente.trataExcecaoMic(transacaoErro);
					try{ 
						control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"","");  //PDV267
						return 2;
					} catch (ExcecaoNaoLocal e){
				 		TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente),  componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
				 		componente.trataExcecaoMic(transacaoErroUm,"ERRO9");
				 		return 2;
					}
				}	
				String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
				// The print gets the receipt lines, the sale value, the COMPROVANTE parameter as
				// the payment form, and the ANF03 description.
				imp.imprimeComprovante(comprovante, true, false, valorTrans,formaUsada,ANF);
			    return 0;
	
		}
    	catch (ExcecaoLocal e)
		{
 		   TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e , componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
		   componente.trataExcecaoMic(transacaoErro,"ERRO4");
		   return 1;
		}
    	catch (ExcecaoNaoLocal e)
		{
		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", e , componente.getEstadoMacroOperacao(), new String[]{getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());	
		componente.trataExcecaoMic(transacaoErro,"ERRO4");
		return 1;
		}
    	}	catch (ExcecaoNaoLocal e)	{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", e,componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),  componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO10");
			return 2;
		}
    	
 	}
	
	/**
	 * Linear search that stops at the first equal entry; a null anf or null list gives false.
	 * Example: with anf equal to the second of three entries, it returns true after two
	 * comparisons.
	 */
	private final boolean validaANF(String anf, String[] anfs)
	{
		boolean isValido = false;
		if ( (anf!=null)&&(anfs!=null) )
		for (int i = 0; i < anfs.length; i++) {
			if(anf.equals(anfs[i]) ) 
			{
		      isValido = true;
		      break;
			}   
		}
		return isValido;
 	}
}
