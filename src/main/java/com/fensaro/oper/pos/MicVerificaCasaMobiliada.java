package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.produtos.produtosFinanceiros.CasaMobiliada;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Offers Casa Mobiliada at the start of the sale; returns 0 when not offered or declined, 1 when
 * accepted, 2 on display error.
 */
public class MicVerificaCasaMobiliada extends MicroOperacao
{

	private static final String
	MENSAGEM_CONFIRMA_CASA_MOBILIADA_1 = "CASA_MOBILIADA_DESEJA_ADQUIRIR" ,
	MENSAGEM_CONFIRMA_CASA_MOBILIADA_2 = "CASA_MOBILIADA_DESEJA_ADQUIRIR_2",
	CASA_MOBILIADA_PENDENCIA_1  = "CASA_MOBILIADA_PENDENCIA_1",
	CASA_MOBILIADA_PENDENCIA_2  = "CASA_MOBILIADA_PENDENCIA_2",
	OFERECER_CASA_NO_INICIO_VENDA = "1",
	OFERECER_CASA_NO_RECEBIMENTO = "2";

	private final String COD_P2K_PARAMETRO =
	"3035";

	public MicVerificaCasaMobiliada ()
	{
	}

	/**
	 * Esta micro operacao verifica se estah autorizado o uso de Casa Mobiliada
	 *
	 *
	 * @param  componente identifica o componente
	 * @param  ev Evento
	 * @param  macro identifica o macro estado
	 *
	 * @return  0 caso nao oferecido ou recusado
	 * 			1 caso aceito
	 * 			2 em caso de erro
	 */
	public int processa ( Componente componente, EventoTransicaoEstado ev,
			ParametroMacroOperacao macro) throws ExcecaoNaoLocal
	{
		ControladorPerifericos control = componente.getPerifericos();
		EventoTeclado eventoTeclado = null;

		// Pega as informacoes da parte retornada pelo metodo getCmos do
		// controlador de perifericos.
		GerenciadorCMOS cmos = ( GerenciadorCMOS ) componente.getPerifericos()
				.getCmos();

		if(cmos.getEstado() != null){
			if(cmos.getEstado().getEstado() != null){
				// Order redemption never offers the product.
				if(cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")){
					return 0;
				}
			}
		}

		// Without parameter 3035 the default is to offer at sale start; value 2 moves the offer to
		// payment and disables it here.
		String ofereceCasaMobiliadaRecebimento =
			OFERECER_CASA_NO_INICIO_VENDA;

		// The presence check uses getP2kParametros while the value is read from
		// getConjuntoP2kParametros.
		if ((cmos.getP2kParametros() != null)
				&& (cmos.getConjuntoP2kParametros().get(
						COD_P2K_PARAMETRO) != null))
		{
			ofereceCasaMobiliadaRecebimento = (String) cmos
					.getConjuntoP2kParametros().get(
							COD_P2K_PARAMETRO);
		}

		String ofereceCasaMobiliada = GerenciadorParametros
				.getMyInstance ().getOfereceCasaMobiliada();

		if (ofereceCasaMobiliadaRecebimento.equalsIgnoreCase(
			OFERECER_CASA_NO_RECEBIMENTO)){
			ofereceCasaMobiliada =
				"N";
		}
		
		//Caso a constante BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL estiver no ParamBase e igual a true
		//Bloqueia a venda de garantias P.Financeiros Fiscais
		if ((ParametrosGeraisPDV.existeConstante("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL"))
			&& (ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").trim().equals("true"))){
				ofereceCasaMobiliada = "N";
		}
		
		// Only the exact value "S" enables the offer; any other value, including lowercase, skips
		// it.
		if (!ofereceCasaMobiliada.equals ( "S" )){
			return 0;
		}
			

        // E estado for igual a DISPONIVEL_PENDENTE ele deve apenas imprimir
        // a notificacao e sair do metodo.
		if (cmos.getEstado() != null)
			if(cmos.getEstado().getEstado() != null)
				if (cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE"))
				{

					// Display failures here are only logged, so a pending state always returns 0
					// without reaching the error path.
					try
                    {
                        control.limpaDisplay ( "Ambos" );
                        control.imprimeDisplayOperador (
                                MensagensPDV.getDescricao(
                                CASA_MOBILIADA_PENDENCIA_1), "",0,0 );

                        control.imprimeDisplayOperador (
                                MensagensPDV.getDescricao(
                                CASA_MOBILIADA_PENDENCIA_2), "", new String [] { "VOLTA", "ENTRA" } ,1,0 );
						  // Aguarda tecla no Operador.
						control.leDados( new long[]{1} );
					}
                    catch ( Exception e )
                    {
                    	CSIDebug.println(e);
                    }
					CSIDebug.println("Casa Mobiliada nao eh permitido em pendencia.");
					return 0;
				}


		try
		{
			// Keys other than VOLTA and ENTRA redraw the prompt and wait again, so the loop ends
			// only on one of those two.
			while ( true )
			{
				control.limpaDisplay ( "Operador" );
				control
						.imprimeDisplayOperador (
								MensagensPDV
										.getDescricao (
												MENSAGEM_CONFIRMA_CASA_MOBILIADA_1 ),
								"" , 0, 0);

				control
						.imprimeDisplayOperador (
								MensagensPDV
										.getDescricao (
												MENSAGEM_CONFIRMA_CASA_MOBILIADA_2 ),
								"" , 1, 0);

				// Aguarda tecla de retorno
				eventoTeclado = ( EventoTeclado )
				control.leDados ( new long []
				{1} );

				//Se usuario retornou
				if ( eventoTeclado.getTeclaFinalizadora ().equals ( "VOLTA" ) )
				{
					control.limpaDisplay ( "Operador" );
					break;
				}//Fim se usuario retornou
				else
				{
					//Se usuario apertou enter
					if ( eventoTeclado.getTeclaFinalizadora ().equals ( "ENTRA" ) )
					{
						// Acceptance starts an empty Casa Mobiliada with zero value and flags the
						// last product as having a warranty sold.
						cmos.setCasaMobiliada(new CasaMobiliada());
						cmos.setValorCasaMobiliada(CSIBigDecimal.ZERO);
						cmos.setVendeuGarantiaUltimoProdutoRegist(true);
						control.limpaDisplay ( "Operador" );
						return 1;
					}//Fim se usuario apertou enter
				}//Fim usuario nao retornou
			}//Fim while 
			return 0;

		}//Fim try
		catch ( ExcecaoNaoLocal e )
		{
			// Monta objeto de transacao de erro
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao ( "Erro ocorrido no Display ou Teclado",
							e, componente.getEstadoMacroOperacao (),
							new String []
							{getClass ().getName ()}, getNumeroTransacao ( componente ),
							componente.getConfiguracao ()
									.getNumeroComponente (),
									componente.getConfiguracao ().getCodigoLoja () );

			// Trata a excecao gerada
			componente.trataExcecaoMic ( transacaoErro, "ERRO9" );
			return 2;
		}//Fim catch

	}//Fim processa
}
