package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Eventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.MacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRec;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Collection;
import java.util.Iterator;

/**
 * Micro-operation that turns the bonus total held in the CMOS into a queued key event for the
 * payment form named by parameter FORMA_BONIFICACAO, so that form is processed exactly as if its
 * key had been pressed.
 */
public class MicRecebeEmBonificacao extends MicroOperacao
{
	
	
	/**
	 * Always returns 0; when USA_CAMPANHAS is not "true" (case-insensitive) or the bonus total is
	 * null or not above zero, nothing is queued.
	 */
	public int processa(Componente cComponente,
		  EventoTransicaoEstado cEventoTransicao, 
		  ParametroMacroOperacao macRecebeBon) 
	{
		CSIDebug.println( "MicRecebeEmBonificacao::processa - INICIO" );
		boolean	  usaCampanhas;
		String	  chaveForma;
		
		CSIBigDecimal	  valorBonificacao,
						  valorDesconto,
						  valorCupom;
		
		GerenciadorCMOS   cmos;

		
		// Verifica se o PDV esta configurado para usar as campanhas.
		usaCampanhas = Boolean.valueOf( ( ParametrosGeraisPDV.getDescricao( "USA_CAMPANHAS" ) ).trim( ) ).booleanValue( );
		if ( !usaCampanhas )
		{
			// Se nao usa, encerra imediatamente.
			return( 0 );
		}
	

		// Obtem o parametro de qual forma de pagamento eh usado para recebimento em bonificacoes.
		chaveForma = ParametrosGeraisPDV.getDescricao( "FORMA_BONIFICACAO" );
	
	
		// Obtem o total de bonificacao do objeto CMOS.
		cmos = (GerenciadorCMOS) cComponente.getPerifericos( ).getCmos( );
		valorBonificacao = cmos.getTotalBonificacao( );
		valorDesconto    = cmos.getTotalDesconto( );
		valorCupom       = cmos.getValorTotal( );
		
		
		if ( valorBonificacao != null && valorBonificacao.greater( CSIBigDecimal.getZero( ) ) )
		{
			// Verifica se o valor de bonificacao eh valido (<= ao valor previamente calculado de pagamento pre-bonificacao).
			CSIDebug.println( "MicRecebeEmBonificacao::processa - valorBonificacao > 0" );
			// The bonus is capped so bonus plus discount never exceeds the coupon total; e.g.
			// coupon 50.00, discount 10.00, bonus 45.00 becomes 40.00.
			if( valorBonificacao.add( valorDesconto ).greater( valorCupom )  ) {
				valorBonificacao = valorCupom.subtract( valorDesconto );
			}
												   
			CSIDebug.println( "MicRecebeEmBonificacao::processa - valorBonificacao = " + valorBonificacao );
	
			
			
			/**
			 * Usaremos a forma de pagamento definida em parâmetro para recebimento em bonificações, e
			 * ela deve ser processada da mesma forma que foi originalmente programada.
			 */
			Tecla tecla = null;
		
			// A lookup failure is reported as ERRO18 here; buscaTecla has already reported ERRO12
			// before rethrowing, so one failure raises both errors.
			try
			{
			    tecla = buscaTecla(cComponente, chaveForma );
				
				// When no key is bound to the bonus form, the bonus is silently not received and
				// no event is queued.
				if ( tecla != null )
				{
					CSIDebug.println( "MicRecebeEmBonificacao::processa - buscou tecla = " +  ((TeclaPressionada) tecla).getChaveString( ) );
					// The value goes in as whole cents with no separator, e.g. 12.34 becomes
					// "1234"; intValue truncates any fraction of a cent.
					EventoTransicaoEstado eventoTransicao;
			
					/*
					 * O EventoTransicaoEstado deve ser criado com o valor de bonificacao em centavos
					 * sem separadores, pois o processamento ja foi programado dessa forma.
					 */
					eventoTransicao =
						new EventoTransicaoEstado( (GeradorEventoTransicaoEstado) cEventoTransicao.getSource( ),
							   (((TeclaPressionada) tecla).getCodigo( )),
							   String.valueOf( valorBonificacao.movePointRight(2).intValue( ) ) );
					
					CSIDebug.println( "MicRecebeEmBonificacao::processa - buscou eventoTransicao = " + eventoTransicao.getIdEvento( ) );
					// The event goes to the CMOS event queue instead of being processed here, so
					// the payment runs on a later turn of the state machine.
					cmos.incluiElementoFilaEventos( eventoTransicao );
				}
	
			} catch (ExcecaoP2k e2) {
				TransacaoErroDadoInvalido transacao = TransacaoErroDadoInvalido.getTransacao( 
					"Dado inválido", e2,
					cComponente.getEstadoMacroOperacao( ), new String[]{ this.getClass( ).getName( ) }, 
					cComponente.getNumeroTransacao( ),
					cComponente.getConfiguracao( ).getNumeroComponente( ), 
					cComponente.getConfiguracao( ).getCodigoLoja( ) );
	
				//Trata a exceção
				cComponente.trataExcecaoMic( transacao, "ERRO18" );
			}
		}
		
		CSIDebug.println( "MicRecebeEmBonificacao::processa - FIM" );
		return 0;
	}
	
	
	// Busca a tecla associada ao estado da macro forma de pagamento informada.
	public Tecla buscaTecla( Componente cComponente, String chaveForma ) throws ExcecaoP2k {
		Tecla tecla = null;
		
		Tecla cTeclaTemp;
		Eventos cEventoTemp;
		MacroOperacao macForma = null;
		EstadoMacroOperacao cEstadoMacro = null;

		Collection colEventos = null;
		Collection teclas = null;
		
		try {
			//Cria uma transação
			cComponente.getConcentradorCadastros( ).getCadastroBancoOperacoes( ).beginTransaction( 6 );

			// Busca a macro forma que esta associada aa forma de pagamento informada
			colEventos = cComponente.getConcentradorCadastros( ).getCadastroEventos( ).busca( );
			ParametroMacroOperacao parPlan;
			// First MacroOperacao whose plan parameter has a form whose text equals chaveForma;
			// the reset at the end of each pass leaves macForma null when none matches.
			for( Iterator iEvento = colEventos.iterator( ); iEvento.hasNext( ); ) {
				cEventoTemp = (Eventos) iEvento.next( );
				if ( cEventoTemp instanceof MacroOperacao ) {
					macForma = (MacroOperacao)cEventoTemp;
					parPlan = macForma.getParametroMacroOperacao( );
					if( parPlan instanceof ParametroMacroPlanoRec ) {
						if ( ( (ParametroMacroPlanoRec) parPlan ).getForma( ) != null ) {
							if ( ( (ParametroMacroPlanoRec) parPlan ).getForma( ).toString( ).equals( chaveForma ) ) {
								break;
							}
						}
					}
				}
				
				macForma = null;
			}
			
			//Busca o estado da MacroOpercao pagamento
			if( macForma != null ) {
				CSIDebug.println( "MicRecebeEmBonificacao::processa - proximoEstado = " + cComponente.getEstadoMacroOperacao( ).getProximoEstado( ).getChaveString( ) );
				// The state is keyed by the current macro's next state paired with the found
				// macro.
				cEstadoMacro = cComponente.getConcentradorCadastros( ).getCadastroEstadosMacroOperacoes( )
				.busca( new ChaveEstadoMacroOperacao( cComponente.getEstadoMacroOperacao( ).getProximoEstado( ), macForma ) );
			}
		
			if( cEstadoMacro != null ) {
				
				CSIDebug.println( "MicRecebeEmBonificacao::processa - chave do estadoMacro = " + cEstadoMacro.getChaveString( ) );
				// Busca as Teclas associados com a forma de pagamento informada.
				teclas = cComponente.getConcentradorCadastros( ).getCadastroTecla( ).busca( );
				for( Iterator iterator = teclas.iterator( ); iterator.hasNext( ); ) {
					cTeclaTemp = (Tecla)iterator.next();
					// Break on the first match; iteration order of the key registry decides which
					// key wins if several match.
					if ( cTeclaTemp.getFluxoEstado( ).consulta( cEstadoMacro.getChave( ) ) ) {
						tecla = cTeclaTemp;
						CSIDebug.println( "MicRecebeEmBonificacao::processa - tecla = " + ( (TeclaPressionada) tecla ).getChaveString( ) );
						break;
					}
					tecla = null;
				}
			}
			//commit
			cComponente.getConcentradorCadastros( ).getCadastroBancoOperacoes( ).commitTransaction( );
		} catch (ExcecaoP2k e1) {
			//Executa o rollback
			try {
				// A rollback failure is swallowed so the original database error is still reported
				// and rethrown.
				cComponente.getConcentradorCadastros( ).getCadastroBancoOperacoes( ).rollbackTransaction( );
			} catch ( ExcecaoP2k e2 ) {
				// Falha no rollback e ignorada
			}
			TransacaoErroBd transacao = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos", e1,
				cComponente.getEstadoMacroOperacao( ), new String[]{ this.getClass( ).getName( ) }, this.getNumeroTransacao( cComponente ),
				cComponente.getConfiguracao( ).getNumeroComponente( ), cComponente.getConfiguracao( ).getCodigoLoja( ) );
			
			//Trata a exceção
			cComponente.trataExcecaoMic( transacao, "ERRO12" );
			
			throw e1;
		}

		return tecla;
	}

	
}
