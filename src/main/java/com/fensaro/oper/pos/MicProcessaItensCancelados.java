/*
 * Prints a summary slip of the items cancelled in the last sale, but only when the general
 * parameter IMPRIME_RESUMO_ITENS_CANCELADOS is "true". processa first loads the last sale from the
 * transaction log inside a database transaction, adding up the value and count of items whose
 * status is "cancelada". It then builds six receipt lines: title, blank, coupon number, count,
 * total, and a combined NSU/operator/authorizer line built by formataLinha_NSU_OPER_AUT. Before
 * printing, validaANF checks the non-fiscal accumulator against the printer's valid list. Database
 * and printer failures are passed to componente.trataExcecaoMic with their own error codes and
 * make processa return 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.AutorizacaoUsuario;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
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
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

public class MicProcessaItensCancelados extends MicroOperacao {
	
	private static final String LABEL_NSU = "LB_NSU";
	/**
	 * Message key shown to the operator when the accumulator is not among the printer's valid
	 * ones.
	 */
	private static final String ANF_NAO_INCLUIDO = "PDV267";
	
	/**
	 * Joins the three labelled values into one line and spreads the free columns evenly between
	 * them; returns "" unless exactly three values are given. A part with an empty value loses its
	 * label too. The separator goes only before the second and third parts, and a trailing space
	 * follows the authorizer. Example: a 48-column line, labels totalling 13 characters and values
	 * of 6, 4 and 4 characters leave 48 - (14 + 13 + 3) = 18 free columns, so each separator is 6
	 * spaces.
	 */
	private final String formataLinha_NSU_OPER_AUT(int tamanhoLinha, String[] valores) {
		StringBuffer retorno = new StringBuffer("");
		
		String nsu = MensagensPDV.getDescricao(LABEL_NSU);
		String oper = MensagensPDV.getDescricao("LB_OPER");
		String aut = MensagensPDV.getDescricao("LB_AUT");

		if (valores != null && valores.length == 3) {

			int espacosVazios = tamanhoLinha - (
					valores[0].length() + 
					valores[1].length() +
					valores[2].length() +
					nsu.length() +
					oper.length() +
					aut.length() +
					3/*espaços entre as linhas*/);

            StringBuffer separador = new StringBuffer();
            // Integer division drops a remainder of up to two spaces. When the values overflow the
            // line, espacosVazios is negative, no separator is added and the line can exceed
            // tamanhoLinha.
            for (int i = 0; i < espacosVazios/3; i++) {
				separador.append(' ');
			}
			String separadorString = separador.toString();

			if (valores[0].length() > 0) {
				retorno.append(nsu);
				retorno.append(valores[0]);
			}

			if (valores[1].length() > 0) {
	            retorno.append(separadorString);
	            retorno.append(oper);
				retorno.append(valores[1]);
			}
			
			if (valores[2].length() > 0) {
	            retorno.append(separadorString);
	            retorno.append(aut);
				retorno.append(valores[2]);
	            retorno.append(' ');				
			}
			
		}
		
		return retorno.toString();
   }
	

	/**
	 * Método responsável pela impressão do resumo de itens cancelados
	 * 
	 */
    public final int processa(Componente componente,
                              EventoTransicaoEstado evento,
                              ParametroMacroOperacao macroOperacao)
    {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

        // 1 - Obtem o gerenciador da impressora
        GerenciadorImpressoraPDV imp = control.getGerenciadorImpressora();


        
        // Any value other than "true" (case and surrounding blanks ignored) skips the whole
        // micro-operation before the database or printer is touched.
        if (ParametrosGeraisPDV.getDescricao("IMPRIME_RESUMO_ITENS_CANCELADOS").trim().equalsIgnoreCase("true") == false) {
        	return 1;
        }
        
        
		CSIBigDecimal valorCancelamentos = com.fensaro.util.CSIBigDecimal.getZero();
	    int quantidadeCancelamentos = 0;
        
        
        /*
         * 	Somatoria de valores dos itens cancelados    
         *	e o número do último cupom.
         * 	-----------------------------------------------
         */
        
    	ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
	    CADBancoTransacoes cadBanco = null;
	    
	    /* Transação */
	    TransacaoVenda trans = null;
	    
        /*
		 * INICIO BANCO 
		 */
	    try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The read of the sale happens inside this database transaction. It is committed after
            // the loop, or rolled back in either catch block.
            cadBanco.beginTransaction(6);

	    	concentrador.getCadastroTransacoes();

	        TLogVenda tlogVenda = concentrador.getCadastroTransacoesVenda();
	        
	        // The key of the last sale comes from CMOS, so the summary always describes the most
	        // recent sale recorded there.
	        ChaveTransacao chaveTrans = cmos.getChaveUltimaTransacaoVenda();
	        
	        trans = (TransacaoVenda)tlogVenda.busca(chaveTrans);
	        
	        // With no event set, both totals stay zero and nothing is printed later.
	        if (trans.getConjuntoEventoTransacoes() != null) {
	        	Enumeration eventos = trans.getConjuntoEventoTransacoes().elementos();
	        	
	        	while (eventos.hasMoreElements()) {
					EventoTransacao event = (EventoTransacao) eventos.nextElement();
					if (event instanceof ItemLido) {
						ItemLido itemLido = (ItemLido) event;
						String status = itemLido.getStatus();
						// Only read items marked "cancelada" count. An ItemLido that is neither
						// ItemRegistrado nor ItemNaoCadastrado is ignored even when cancelled.
						if (status.equals("cancelada")) {
							if (event instanceof ItemRegistrado) {
								ItemRegistrado itemReg = (ItemRegistrado) event;
								// A registered item adds its total minus its absolute discount;
								// for example, a total of 10.00 with 1.50 discount adds 8.50.
								valorCancelamentos = valorCancelamentos.add(itemReg.getItem().getValorTotal().subtract(itemReg.getItem().getDescontoAbsoluto()));
								quantidadeCancelamentos++; 
							} else if (event instanceof ItemNaoCadastrado) {
								ItemNaoCadastrado itemNCad = (ItemNaoCadastrado) event;
								// An unregistered item has no stored total, so price times
								// quantity is used; for example, 2.50 × 3 adds 7.50.
								valorCancelamentos = valorCancelamentos.add(itemNCad.getPrecoPraticado().multiply(itemNCad.getQuantidade()));
								quantidadeCancelamentos++; 
							}
						}
					}
				}
	        }

            cadBanco.commitTransaction();
        } catch (ExcecaoLocal e) {
          	/* Tentando realizar o rollback da Transação impactada */
    		try {
    			cadBanco.rollbackTransaction();
            }  catch (Exception ex){}
    			
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
            		"Erro no acesso ao banco de transações", 
            		e, 
            		componente.getEstadoMacroOperacao(),
            		new String[] { getClass().getName()},
            		componente.getNumeroTransacao(),
            		componente.getConfiguracao().getNumeroComponente(),
            		componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 1;
        } catch (ExcecaoNaoLocal e) {
        	
			/* Tentando realizar o rollback da Transação impactada */
    		try {
    			cadBanco.rollbackTransaction();
            }  catch (Exception ex){}
    			
            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
            		"Erro no acesso ao banco de transações", 
            		e, 
            		componente.getEstadoMacroOperacao(),
            		new String[] { getClass().getName()},
            		componente.getNumeroTransacao(),
            		componente.getConfiguracao().getNumeroComponente(),
            		componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO13");
            return 1;
        }
		/*
		 * FIM BANCO
		 */

        try {
        	// With no cancelled items nothing is printed, and processa still returns 0.
        	if (quantidadeCancelamentos > 0) {
                String[] comprovante = new String[6];

                int tamMaxLinha = imp.getTamanhoMaximoLinhaTexto();
            	
        		String linha = StringUtil.centraliza(MensagensPDV.getDescricao("IMP80"),tamMaxLinha);
        		comprovante[0] = linha;
        		linha = "";
        		comprovante[1] = linha;
        		linha = (MensagensPDV.getDescricao("IMP81"));
        		comprovante[2] = linha + (StringUtil.completaString(""+ trans.getNumeroCupom(), tamMaxLinha-linha.length(), ' ', true));
        		linha = (MensagensPDV.getDescricao("IMP82"));
        		comprovante[3] = linha + (StringUtil.completaString(""+ quantidadeCancelamentos, tamMaxLinha-linha.length(), ' ', true));
        		linha = (MensagensPDV.getDescricao("IMP83"));
        		comprovante[4] = linha + (StringUtil.completaString(inter.numeroToString(valorCancelamentos), tamMaxLinha-linha.length(), ' ', true));
    			
				// NSU teve que utilizar o proprio número da transacao  (trans.getNumero())
    			int numTrans = trans.getNumero();
				String sNumTrans = inter.numeroToString(Integer.toString(numTrans), "ZZZZZZ");
				
				// 2. Obter OPERADOR
        		String operador = cmos.getOperador().getCodigo();
        		
				// 3. Obter AUTORIZADOR
				String autorizador = null;
				
				// 3.1 Verifica se a macro necessita de autorização o Gerente, se sim, obtem o código do gerente
				EstadoMacroOperacao estadoMacroOperacao = componente.getEstadoMacroOperacao(); 
				// When the current macro needs authorization, the authorizer comes from the user
				// authorization in CMOS; otherwise it comes from the authorization given at
				// operator entry. Either one may leave autorizador null.
				if ((estadoMacroOperacao != null) && (estadoMacroOperacao.isPrecisaAutorizar()))
				{
					AutorizacaoUsuario autorizacao = cmos.getAutorizacaoUsuario();
					if (autorizacao != null && autorizacao.getAutorizador() != null)
						autorizador = autorizacao.getAutorizador().getChaveString();
				} else {
					AutorizacaoUsuario autorizacao = cmos.getAutorizacaoUsuarioEntradaOperador();
					if (autorizacao != null && autorizacao.getAutorizador() != null)
						autorizador = autorizacao.getAutorizador().getChaveString();
				}
				
				linha = "";
				// The sixth line stays empty unless NSU, operator and authorizer are all present.
				if (sNumTrans != null && operador != null && autorizador != null) {
					String[] valores= {sNumTrans, operador, autorizador};
					linha = formataLinha_NSU_OPER_AUT(tamMaxLinha, valores);
				}
				
				comprovante[5] = linha;

                // 3. Obter a ANF e o documento via parâmetro geral
				String ANF = AcumuladoresNaoFiscais.getDescricao("ANF03");
                String[] anfs = cmos.getAcumuladoresValidos();
                
                // If the accumulator is not valid, the error is recorded and the operator must
                // acknowledge the message. processa then returns 1 without printing, even when the
                // display itself fails.
                if (!validaANF(ANF, anfs)) {
                    TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
                    		"ANF nao incluido na impressora", 
                    		new ExcecaoDadoInvalido(), 
                    		componente.getEstadoMacroOperacao(),
                    		new String[] { getClass().getName()},
                    		componente.getNumeroTransacao(),
                    		componente.getConfiguracao().getNumeroComponente(),
                    		componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    
                    try {
                    	control.esperaVolta(MensagensPDV.getDescricao(ANF_NAO_INCLUIDO),"","");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                        		"Erro ocorrido no Display ou Teclado", 
                        		e, 
                        		componente.getEstadoMacroOperacao(),
                        		new String[] { getClass().getName()},
                        		getNumeroTransacao(componente),
                        		componente.getConfiguracao().getNumeroComponente(),
                        		componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
                    }

                    return 1;
                }
                
                String formaUsada = ParametrosGeraisPDV.getDescricao("COMPROVANTE");
                
                // Valor total do CMOS, descontada a garantia complementar quando houver
				CSIBigDecimal valor = cmos.getValorTotal();
				
				if ((cmos.getValorGarantiaComplementar() != null) && (cmos.getValorGarantiaComplementar()).greater(CSIBigDecimal.getZero())) {
					valor = valor.subtract(cmos.getValorGarantiaComplementar());
				}
				
				CSIDebug.println("MicProcessaItensCancelados :: valor total:"+ cmos.getValorTotal());
				CSIDebug.println("MicProcessaItensCancelados :: valor garantia:"+ cmos.getValorGarantiaComplementar());

				
				CSIDebug.println("MicProcessaItensCancelados :: valor:"+ valor);
				CSIDebug.println("MicProcessaItensCancelados :: forma:"+ formaUsada);
				CSIDebug.println("MicProcessaItensCancelados :: anf:"+ ANF);
				
				// The six lines are printed as a receipt under the payment form taken from the
				// COMPROVANTE parameter and the ANF03 accumulator. Printer exceptions are reported
				// under ERRO4 and make processa return 1.
				imp.imprimeComprovante(comprovante, true, false, valor, formaUsada, ANF);
			}
    	}catch (ExcecaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
            		"Erro ocorrido na Impressora Fiscal", 
            		e, 
            		componente.getEstadoMacroOperacao(),
            		new String[] { getClass().getName()},
            		componente.getNumeroTransacao(),
            		componente.getConfiguracao().getNumeroComponente(),
            		componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 1;
    	}catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
            		"Erro ocorrido na Impressora Fiscal", 
            		e, 
            		componente.getEstadoMacroOperacao(),
            		new String[] { getClass().getName()},
            		componente.getNumeroTransacao(),
            		componente.getConfiguracao().getNumeroComponente(),
            		componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO4");
            return 1;
    	}
    
        CSIDebug.println("MicFinalizacaoCupomVenda :: processa -> FIM");
        return 0;
    }

	/**
	 * Returns true only when anf equals one of the entries, scanning in order and stopping at the
	 * first match. A null anf or a null list gives false.
	 */
	private final boolean validaANF(String anf, String[] anfs)
	{
		boolean isValido = false;
		com.fensaro.util.CSIDebug.println( getClass().getName()+" :: validaANF :: acumulador = " + anf);
		if(anf == null || anfs == null) {
			return isValido;
		}else{
			for ( int i = 0; i < anfs.length; i++ )
			{
				com.fensaro.util.CSIDebug.println( getClass().getName()+" :: validaANF :: acumulador valido = " + anfs[i]);
				if( anf.equals( anfs[i] ) )
				{
					isValido = true;
					break;
				}
			}
		}
		return isValido;
	}
	
}
