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
 * Offers Casa Mobiliada at payment time; same return codes as the sale-start version, with the
 * opposite parameter rule.
 */
public class MicVerificaCasaMobiliadaRecebimento extends MicroOperacao
{

	private static final String
	MENSAGEM_CONFIRMA_CASA_MOBILIADA_1 = "CASA_MOBILIADA_DESEJA_ADQUIRIR" ,
	MENSAGEM_CONFIRMA_CASA_MOBILIADA_2 = "CASA_MOBILIADA_DESEJA_ADQUIRIR_2",
	CASA_MOBILIADA_PENDENCIA_1  = "CASA_MOBILIADA_PENDENCIA_1",
	CASA_MOBILIADA_PENDENCIA_2  = "CASA_MOBILIADA_PENDENCIA_2";

	private final String COD_P2K_PARAMETRO =
	"3035";
	
	private static final String OFERECER_CASA_NO_RECEBIMENTO = "2";

	public MicVerificaCasaMobiliadaRecebimento ()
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
				if(cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")){
					return 0;
				}
			}
		}

		// Here the default is not to offer: only parameter 3035 equal to 2 lets the general
		// setting apply.
		String ofereceCasaMobiliadaRecebimento =
			"N";

		if ((cmos.getP2kParametros() != null)
				&& (cmos.getConjuntoP2kParametros().get(
						COD_P2K_PARAMETRO) != null))
		{
			ofereceCasaMobiliadaRecebimento = (String) cmos
					.getConjuntoP2kParametros().get(
							COD_P2K_PARAMETRO);
		}
		
		String ofereceCasaMobiliada = "N";

		if (ofereceCasaMobiliadaRecebimento.equals(OFERECER_CASA_NO_RECEBIMENTO)){
			ofereceCasaMobiliada = GerenciadorParametros
				.getMyInstance ().getOfereceCasaMobiliada();
		}

		//Caso a constante BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL estiver no ParamBase e igual a true
		//Bloqueia a venda de garantias P.Financeiros Fiscais
		if ((ParametrosGeraisPDV.existeConstante("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL"))
			&& (ParametrosGeraisPDV.getDescricao("BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL").trim().equals("true"))){
				ofereceCasaMobiliada = "N";
		}
		
		// Se ja existem numeros da sorte e numeros de serie nao oferece Casa Mobiliada
		if ((cmos.getCasaMobiliada() != null) && (cmos.getCasaMobiliada().getColecaoNumerosDaSorte() != null) && (cmos.getCasaMobiliada().getColecaoNumerosSerie() != null)){
			ofereceCasaMobiliada = "N";
		}	
		
		if (!ofereceCasaMobiliada.equals ( "S" )){
			return 0;
		}
			

        // Se estado for igual a DISPONIVEL_PENDENTE ou houver pagamento pendente
        // ele deve apenas imprimir a notificacao e sair do metodo.
		if ((cmos.getEstado() != null && cmos.getEstado().getEstado() != null) 
			&& cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE") 
			|| cmos.emPagtoPendente()) {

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
			// Keys other than VOLTA and ENTRA repeat the prompt; the loop ends only on one of
			// those two.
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
						// Acceptance replaces any existing Casa Mobiliada with a new empty one of
						// zero value.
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
