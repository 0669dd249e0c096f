package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsSolicitaCreditoLC;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Solicita ao TEF o resgate de creditos do pedido de Lista de Casamento
 * e registra as chapas retornadas pelo SAFE.
 *   
 * @see MacroOperacao
 * @see MicIncluiItem
 */
public class MicResgataCreditoSafeLC extends MicInicioTransacaoTEF {

  /**
	 * Mensagem de erro de comunicacao SAFE.
	 */
	public final static String ERRO_BANCO = "PDV371"; 


    /**
     * processa :
	 * Solicita o resgate de creditos da Lista de Casamento.
     *
     * @param componente :
	 * O componente referente ao PDV.
     * 
     * @param evento :
	 * O evento que deu inicio a transicao.
     * 
     * @param macroOperacao :
	 * Os parametros da macrooperacao.
     * 
     * @return int :
	 * 0 se a chapa do operador SAFE difere do operador atual, 1 se coincide,
	 * 2 em caso de erro.
     */
	public int processa(Componente componente,
						EventoTransicaoEstado evento,
						ParametroMacroOperacao macroOperacao)
		throws ExcecaoNaoLocal
	{
		control = componente.getPerifericos();

		PedidoListaCasamento pedidoLc = null;
		// Le os dados da CMOS
		GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

		RetornoCTF retorno = null;

  		/************************************************
  			Obtencao do Componente
  		*************************************************/
		try
		{
		  pdv   = (PDV)componente;
		  // This reads the CMOS manager a second time, so a cast failure here is reported through
		  // ERRO18.
		  cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch (ClassCastException e)
		{
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
 			                             "Cast inválido", new ExcecaoObjetoInvalido(),
			                             componente.getEstadoMacroOperacao(),
			                             new String[] {getClass().getName()},
			                             getNumeroTransacao(componente),
			                             componente.getConfiguracao().getNumeroComponente(),
			                             componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro,"ERRO18");
		  return 2;
		}

		try
		{
			// A failure on this message display is only logged, so it never stops the credit
			// request.
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 0, 0);
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}

		/**
		 * Faz os requerimentos para o TEF.
		 */
		try
		{
			/************************************************
				Obtencao dos dados
			*************************************************/
		  int numTrans = 1;
		  String tipoOperacao = "EC";
			// The document number is the next receipt: a current count of 41 gives "42".
			int numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
			String numDoc = Integer.toString(numeroCupom + 1);
		  int codMoeda = 986; 
		  CSIBigDecimal valorCredito = CSIBigDecimal.ZERO;
		  ParametrosInternosCTF paramsCTF = null;
			
      pedidoLc = cmos.getPedidoListaCasamento();
			String numeroLista = pedidoLc.getIdLista().toString();
			String cpfResponsavel = pedidoLc.getCpfResponsavel().toString();
			String numeroLoja = componente.getConfiguracao().getLoja().getCodigo();
			String numeroPDV = componente.getConfiguracao().getNumeroComponente();
			Data dataTrans = componente.getDataMovimento();
			int nsuTrans = 1;
  			// The operator id is sent to the TEF as the operator badge (chapa) for the request.
  			String chapaOp = cmos.getIdFuncionario();
  	String cpfCliente = pedidoLc.getCpfResponsavel().toString();
  	
			// The list number must be numeric, because a non-numeric value makes parseInt throw.
			ParamsSolicitaCreditoLC paramsCredito =
			  new ParamsSolicitaCreditoLC(numTrans, tipoOperacao, numDoc, codMoeda, valorCredito, paramsCTF, Integer.parseInt(numeroLista),
			  	  cpfResponsavel, numeroLoja, numeroPDV, dataTrans, nsuTrans, numeroCupom, chapaOp, cpfCliente); 

		    retorno = enviaTransacao(paramsCredito);

        // Obtem o código de autoriza do safe
			  RespostaCTF resposta = null;
			  resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();
			  cmos.setRetornoTEF(resposta);

			  // testa se a resposta ou o campo texto(bit 62) da resposta e vazio
			  if (cmos.getRetornoTEF() == null ||
				    (cmos.getRetornoTEF()).getBit62() == null ||
				    (cmos.getRetornoTEF()).getBit62().equals(""))
				{
				  CSIDebug.println("MicResgataCreditoSafeLC :: processa ::" +
			  				 " VALOR RETORNADO PELO SAFE INVALIDO");
          // A missing response, or an empty bit 62, means the SAFE authorisation could not be
          // read. The method returns 2 and no badges are stored.
          return 2;
				}

				PedidoListaCasamento pedidoLC = cmos.getPedidoListaCasamento();
				DadoString chapaAutorizadorSafe = new DadoString();
				DadoString chapaOperadorSafe = new DadoString();
				
				// A Chapa do operador e autorizador sao retornados juntos no bit62 atraves do codigo de 
        // autorizacao
        int chapaAutSafe  = Integer.parseInt((cmos.getRetornoTEF()).getBit62()
                            .substring(124, 134));
        
        chapaAutorizadorSafe.setValor(String.valueOf(chapaAutSafe));
        // The same number is stored as both the authoriser's and the operator's badge.
        chapaOperadorSafe.setValor(String.valueOf(chapaAutSafe));
        
				pedidoLC.setChapaAutorizadorSafe(chapaAutorizadorSafe);
				pedidoLC.setChapaOperadorSafe(chapaOperadorSafe);

				// pedidoLc and pedidoLC are compared as the same order read from the CMOS. A badge
				// different from the current operator returns 0, and a match falls through to 1.
				if (!pedidoLc.getChapaOperadorSafe().toString().equals(
							cmos.getOperador().getCodigo()))
				{
          return 0;
				}
		}
		catch (ExcecaoNaoLocal e)
		{
      TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							                "Erro ocorrido em algum periferico", e,
                              componente.getEstadoMacroOperacao(),
                              new String[] {getClass().getName()},
                              getNumeroTransacao(componente),
                              componente.getConfiguracao().getNumeroComponente(),
                              componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro,"ERRO10");
     return 2;
		}
		catch (ExcecaoTEF e) {
		    // TEF errors were already reported and shown in enviaTransacao, so here the method
		    // only returns 2.
		    return 2;
        }
    return 1;	
	}

	/**
	 * Envia a transacao para a CTF.
     *
	 * @param params :
	 * Classe contendo os parametros para o requerimento.
	 *
	 * @return Um objeto de retorno para a aplicacao.
	 *
	 * @throws ExcecaoNaoLocal se houver algum problema com os perifericos.
	 * @throws ExcecaoTEF se houver algum problema com o TEF.
	 */
	private final RetornoCTF enviaTransacao(ParamsSolicitaCreditoLC params)
		throws ExcecaoNaoLocal, ExcecaoTEF
	{
		RetornoCTF retorno = null;
		try
		{
			control.limpaDisplay("Operador");
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),
										   "");
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();

			// The TEF start-of-day runs only once. The CMOS flag is set after it succeeds, so a
			// failure lets the next request try it again.
			if (!cmos.getInicioDiaTEF())
			{
			  pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(),
									   pdv.getConfiguracao().getNumeroComponente(),
										 pdv.getDataMovimento());
				cmos.setInicioDiaTEF(true);
			}
			retorno = pdv.getCxTef().solicitaResgateCreditosLC(params);
			control.limpaDisplay("Operador");
			return retorno;
		}
		catch (ExcecaoTEF e)
		{
         // A TEF failure is recorded, then shown through processaErro, then thrown again. If
         // showing it fails too, that peripheral error is thrown in its place.
         TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(e.getMensagemCTF(), e,
         	pdv.getEstadoMacroOperacao(),
            new String[] {getClass().getName()},
            pdv.getNumeroTransacao(),
            pdv.getConfiguracao().getNumeroComponente(),
            pdv.getConfiguracao().getCodigoLoja());
         pdv.trataExcecaoMic(transacaoErro);
         
			  try
        {
          processaErro(getMensagemExcecao(e), false, e);
        }
        catch (ExcecaoNaoLocal ex)
        {
          TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao(
                          "Erro ocorrido em algum periferico", ex,
                          pdv.getEstadoMacroOperacao(),
                          new String[] {getClass().getName()},
                          pdv.getNumeroTransacao(),
                          pdv.getConfiguracao().getNumeroComponente(),
                          pdv.getConfiguracao().getCodigoLoja());
          pdv.trataExcecaoMic(transacaoErroUm,"ERRO10");
          throw(ex);
        }
			  throw(e);
      }
	  }
}
