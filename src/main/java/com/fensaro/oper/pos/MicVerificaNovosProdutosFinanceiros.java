/*
 * Decides whether a complementary warranty can be offered for the product in the CMOS, and asks
 * the operator to confirm it. processa first checks the offer stored in the CMOS order map at the
 * current offer index. It then loads the warranties in force for the product with
 * buscarGarantiaComlementar and discards entries until one has an accepted type and an offer
 * indicator allowed in the current state. Pending payment, quantity and a blocking parameter then
 * pick the display path. Accepting sets the CMOS flag for a warranty sold on the last product and
 * returns 0; declining or having nothing to offer returns 1; display or keyboard errors reported
 * through trataExcecaoMic return 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class MicVerificaNovosProdutosFinanceiros extends MicroOperacao {
	
	private static final String MENSAGEM_PARTE_1 = "PDV1395";
	private static final String MENSAGEM_PARTE_2 = "PDV1396";
	
	private static final String MENSAGEM_CONFIRMA_PROD_FINANCEIRO_1 = "MENSAGEM_CONFIRMA_PROD_FINANCEIRO";	
	private static final String MENSAGEM_CONFIRMA_PROD_FINANCEIRO_2 = "PDV1006";
	
	public MicVerificaNovosProdutosFinanceiros(){
	}
	
	
	public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao ) throws ExcecaoNaoLocal{
		int retorno = 2;
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		ControladorPerifericos control = componente.getPerifericos();
		boolean continua = true;
		EventoTeclado ev = null;
		// The list is fetched before any check and is null when the order action is "L" or the
		// lookup fails.
		Vector vetor = this.buscarGarantiaComlementar(componente);
		HashMap ordemPfin = cmos.getHashOrdemPfin();
		
		// The order map is keyed by the offer index as a string, hence the counter concatenated
		// with "".
		GarantiaComplementarExtensivel indiceOferta = (GarantiaComplementarExtensivel) ordemPfin.get(cmos.getContadorIndiceOferta()+"");
		
		// Each parameter is a comma-separated code list; split keeps spaces, so entries are
		// matched with equals against getTipoGarantia exactly as written.
		String constantesAssistencia = ParametrosGeraisPDV.getDescricao( "CODIGOS_ASSISTENCIA_COMPUTADOR" );
		List colecaoAssistencia = Arrays.asList( constantesAssistencia.split( "," ) );
		String constantesInstalaBem= ParametrosGeraisPDV.getDescricao( "CODIGOS_INSTALA_BEM" );
		List colecaoInstalaBem= Arrays.asList( constantesInstalaBem.split( "," ) );			
		String constantesCasaMobiliada= ParametrosGeraisPDV.getDescricao( "CODIGOS_CASA_MOBILIADA" );
		List colecaoCasaMobiliada = Arrays.asList( constantesCasaMobiliada.split( "," ) );			
		
		// A current offer that is neither an assistance nor an install type ends the
		// micro-operation with 1 before anything is shown; a missing offer fails instanceof and
		// falls through.
		if( indiceOferta instanceof GarantiaComplementarExtensivel 
									&& indiceOferta != null 
									&& (!colecaoAssistencia.contains( indiceOferta.getTipoGarantia() ) && !colecaoInstalaBem.contains( indiceOferta.getTipoGarantia() )) ){
			
			CSIDebug.println("MicVerificaNovosProdutosFinanceiros :: processa ::N\u00e3o \u00e9 uma Assistencia ou InstalaBem");
			return 1;
		}
		
		// Indicator "3" is accepted in every state, "2" only in VENDA_PRODUTO_FINANCEIRO and "1"
		// only in VENDA, compared as strings with getIndicadorOferta()+"".
		ArrayList colecaoIndicadoresPermitidos = new ArrayList();
		
		colecaoIndicadoresPermitidos.add("3");
		
		if( cmos.getEstado().getEstado().equals( "VENDA_PRODUTO_FINANCEIRO" ) ){
			colecaoIndicadoresPermitidos.add("2");
		} else if( cmos.getEstado().getEstado().equals( "VENDA" ) ){
			colecaoIndicadoresPermitidos.add("1");
		}
		
		GarantiaComplementar garantiaComplementar = null;
		
		boolean achou = false;
		int quantGarantia = 0;
		
		// Descarta as garantias que nao podem ser oferecidas ate encontrar a primeira permitida
		while(vetor != null && quantGarantia < vetor.size()){

			// Rejected entries are removed in place, so the index stays 0 and the next element
			// shifts into it. The loop ends on the first accepted entry, with achou true, or with
			// an empty vector; e.g. [A with an unlisted type, B listed with indicator 3] removes A
			// and stops at B. Furnished-house types are accepted here, unlike in the check on the
			// current offer.
			garantiaComplementar = (GarantiaComplementar) vetor.get( quantGarantia );
			
			achou = false;
			
			if( colecaoAssistencia != null && colecaoInstalaBem != null
						&& ( colecaoAssistencia.contains( garantiaComplementar.getTipoGarantia() ) 
							|| colecaoInstalaBem.contains( garantiaComplementar.getTipoGarantia() ) 
							|| colecaoCasaMobiliada.contains( garantiaComplementar.getTipoGarantia() ) )
						&& garantiaComplementar instanceof GarantiaComplementarExtensivel
						&& colecaoIndicadoresPermitidos.contains(((GarantiaComplementarExtensivel) garantiaComplementar).getIndicadorOferta()+"") ){
				
				CSIDebug.println(
									"MicVerificaNovosProdutosFinanceiros :: processa :: achou :: indicadorOferta :: " + 
									((GarantiaComplementarExtensivel) garantiaComplementar).getIndicadorOferta()
									);
				
				achou = true;
				break;
			}
			
			if(!achou){
				vetor.remove(quantGarantia);
			}else{
				quantGarantia++;
			}
		}

		CSIDebug.println("MicVerificaNovosProdutosFinanceiros :: processa :: tamanho vetor " + (vetor != null ? vetor.size() : 0));
 
		// With a pending payment and an entry to offer, the operator only sees the two-part
		// message, repeated until VOLTA or ENTRA, and 1 is returned either way without marking a
		// warranty as sold.
		if( cmos.emPagtoPendente() && vetor != null && !vetor.isEmpty() ){
			while( continua ){
				try{
					control.limpaDisplay( "Operador" );
					control.imprimeDisplayOperador( MensagensPDV.getDescricao( MENSAGEM_PARTE_1 ), "", 0, 0 );
					control.imprimeDisplayOperador( MensagensPDV.getDescricao( MENSAGEM_PARTE_2 ), "", 1, 0 );
					ev = (EventoTeclado)control.leDados( new long[]{ 1L } );
					
					if( ev.getTeclaFinalizadora().equals( "VOLTA" ) || ev.getTeclaFinalizadora().equals( "ENTRA" ) ){
						continua = false;
						control.limpaDisplay( "Operador" );
					}
				}
				catch( ExcecaoNaoLocal e ){
					// Display or keyboard failures are reported as a peripheral error under ERRO9
					// and end the micro-operation with 2.
					TransacaoErroPerifericos transacaoErro =
						TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{ getClass().getName() }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
					componente.trataExcecaoMic( transacaoErro, "ERRO9" );
					
					retorno = 2;
					return retorno;
				}
			}

			CSIDebug.println("MicVerificaNovosProdutosFinanceiros :: processa :: pendente :: ALTERNATIVA_UM");
			return retorno = 1;
		}
		
		// A non-empty vector here means the filter loop stopped on an accepted entry, so achou is
		// true.
		if( vetor != null && vetor.size() >= 1 ){
			try{
				// With a quantity above 1 the warranty is not offered: MSG_PFIN1 and MSG_PFIN2 are
				// shown, one key is read and 1 is returned.
				if( cmos.getQuantidade().intValue() > 1 ){
					CSIDebug.println("MicExibeGarantiaComplementar:: Opera\u00e7\u00e3o Multiplica\u00e7\u00e3o :: true"  ); 
					cmos.setVendeuGarantiaUltimoProdutoRegist(cmos.getVendeuGarantiaUltimoProdutoRegist());
					control.limpaDisplay( "Ambos" );
					control.imprimeDisplayOperador( MensagensPDV.getDescricao( "MSG_PFIN1" ), "", 0, 0 );
					control.imprimeDisplayOperador( MensagensPDV.getDescricao( "MSG_PFIN2" ), "", new String[]{"VOLTA"}, 1, 0 );
					control.leDados( new long[]{ 1L } );
					return 1;
				}	
				
				if( achou ){
					while( continua ){
						try{
							// When BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL is "true" the sale is
							// refused with a message and 1; the parameter is read again on each
							// pass.
							if( ParametrosGeraisPDV.getDescricao( "BLOQUEAR_VENDA_GARANTIA_PFIN_FISCAL" ).equals( "true" ) ){
								control.limpaDisplay( "Ambos" );
								control.esperaVolta( MensagensPDV.getDescricao( "VENDA_PFIN_SOMENTE_AVULSO" ), "", "" );
								return 1;
							}	
							control.limpaDisplay( "Operador" );
							control.imprimeDisplayOperador( MensagensPDV.getDescricao( MENSAGEM_CONFIRMA_PROD_FINANCEIRO_1), "", 0, 0 );
							control.imprimeDisplayOperador( MensagensPDV.getDescricao( MENSAGEM_CONFIRMA_PROD_FINANCEIRO_2 ), "", 1, 0 );
							// Keys other than VOLTA and ENTRA leave continua true, so the prompt
							// is shown again.
							ev = (EventoTeclado)control.leDados( new long[]{ 1L } );
							
							if( ev.getTeclaFinalizadora().equals( "VOLTA" ) ){
								continua = false;
								control.limpaDisplay( "Operador" );
								retorno = 1;
								return retorno;
							}
							else if( ev.getTeclaFinalizadora().equals( "ENTRA" ) ){
								// ENTRA accepts the offer, so the CMOS records a warranty sold for
								// the last registered product and 0 is returned.
								continua = false;
								control.limpaDisplay( "Operador" );
								retorno = 0;
								cmos.setVendeuGarantiaUltimoProdutoRegist(true);
								return retorno;
							}
						}
						catch( ExcecaoNaoLocal e ){
							TransacaoErroPerifericos transacaoErro =
								TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{ getClass().getName() }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
							componente.trataExcecaoMic( transacaoErro, "ERRO9" );
							
							retorno = 2;
							return retorno;
						}
					}
				}
				cmos.setVendeuGarantiaUltimoProdutoRegist(true);
				return 0;
			}catch(ExcecaoNaoLocal e){
				// Errors from the quantity branch arrive here and give 0 without being reported.
				return 0;
			}
		}
		
		// With nothing to offer in the VENDA_GARANTIA state, the product is cleared from the CMOS
		// and MSG_PFIN1 waits for VOLTA; display errors are ignored and 1 is still returned.
		if(cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase( "VENDA_GARANTIA" )){
			try{
				cmos.setProduto(null);
				control.limpaDisplay( "Ambos" );
				control.esperaVolta( MensagensPDV.getDescricao( "MSG_PFIN1" ), "", "" );
			}catch(ExcecaoNaoLocal e){
			}
		}

		CSIDebug.println("MicVerificaNovosProdutosFinanceiros :: processa :: vator zerado :: ALTERNATIVA_UM");
		
		retorno = 1;
		
		return retorno;
	}
	
	/**
	 * Returns the warranties in force for the CMOS product's Nscu code on the transaction date,
	 * read between beginTransaction and commitTransaction on the warranty bank cadastro. Returns
	 * null when the order action is "L", or when any exception occurs; in that case a rollback is
	 * attempted and its own failure ignored.
	 */
	public Vector buscarGarantiaComlementar( Componente componente ){
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		if( cmos.getAcaoPedido() != null && cmos.getAcaoPedido().equals("L") )
			return null;
		
		Produto produto = cmos.getProduto();
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try{
			cadBanGarantiaComplementar = componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();
			CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros().getCadastroGarantiaComplementar();
			CSIDebug.println("MicExibeGarantiaComplementar:: buscaGarantiaComplementar:: ChaveString: " + produto.getChaveString()); 
			Data data = (cmos.getChaveTransacao()).getData();
			cadBanGarantiaComplementar.beginTransaction( 6 );
			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(produto.getNscu().getCodigo(), data );
			cadBanGarantiaComplementar.commitTransaction();
		}catch(Exception e){
			CSIDebug.println("MicExibeGarantiaComplementar:: Excecao:: buscaGarantiaComplementar ::" + e);
			try{
				cadBanGarantiaComplementar.rollbackTransaction();
			}catch(Exception ex){
			}
		}
		return vetorGarantiaComplementar;
	}
	
	
}
