/*
 * Asks which kind of sangria to run, then stores the choice and a deposit date in the CMOS
 * manager. It returns 0 for an operator sangria, 1 when type 2 or 3 was written to the CMOS, and 2
 * on a failure or when the operator backs out. The OPCAO_SANGRIA parameter can fix the choice;
 * when it is absent, unparsable or outside 1 to 3, a keyboard menu loop asks for it instead. After
 * the choice, processa gets a date either from solicitaDataDeposito, when
 * SOLICITA_DT_DEPOSITO_SANGRIA reads true, or from the PDV's movement date, and writes it with
 * setDataDeposito. Each display, keyboard or CMOS failure is reported through trataExcecaoMic with
 * an error code before 2 is returned.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

public class MicTelaEscolhaSangria extends MicroOperacao
{
	/**
	 * Mensagens utilzadas na classe
	 */
	private static final String MSG_AGUARDO = "MSG_AGUARDO";
	private static final String MSG_AGUARDAR   = "PDV83";	// "Aguarde...";
	private static final String MSG_PEDE_SANGRIA = "PDV58";	// "Escolha Sangria";
	/*
	 * Strings que identificam os menus a serem utilizados
	 */
	private static final String PATH_TELA = "funcao";
	/**
	 * MENU1 is printed on the operator display with imprimeDisplayOperador, while MENU2 goes into
	 * the keyboard edit parameters, so the two texts together make up the menu prompt.
	 */
	private static final String MENU1 = "PDV64"; // "<1> S.OPER / <2> S.GERAL / <3>SANG.COMPL.";
	private static final String MENU2 = "PDV65"; // "<2> SANGRIA OPER / <3> SANGRIA GERAL";

	public final int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )
	{
		int      retorno = 0;
		PDV      pdv = null;
		GerenciadorCMOS  cmos;
		// Both casts must succeed before anything else, because pdv and cmos are used by every
		// later step. A component that is not a PDV, or whose CMOS is not a GerenciadorCMOS, is
		// reported with ERRO18 and ends at once with 2.
		try {
			pdv = (PDV)componente;
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch ( ClassCastException e )
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
										( "Cast inválido",
										  new ExcecaoObjetoInvalido(),
										  componente.getEstadoMacroOperacao(),
										  new String[] {  getClass().getName() },
										  getNumeroTransacao( componente ),
										  componente.getConfiguracao().getNumeroComponente(),
										  componente.getConfiguracao().getCodigoLoja()
										);
			componente.trataExcecaoMic( transacaoErro, "ERRO18" );
			return 2;
		}

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		ControladorPerifericos			control = pdv.getPerifericos();
		boolean				   			continua = true;
		int								sangria = 0;
		try{
			// A missing or non-numeric OPCAO_SANGRIA lands in the catch and becomes 0. That value,
			// like any other outside 1 to 3 such as 5, sends the flow to the menu loop instead of
			// fixing the choice.
			sangria = Integer.parseInt( ParametrosGeraisPDV.getDescricao("OPCAO_SANGRIA") );
		} catch ( Throwable e){
			sangria = 0;
		}
		String stringLida = "";
		String msg1 = MensagensPDV.getDescricao(MENU1);
		String msg2 = MensagensPDV.getDescricao(MENU2);
		
		// Only ENTRA and VOLTA are handed to the keyboard as finishing keys, and the loop below
		// branches on exactly these two names.
		String[] tFinais = new String[2];
		tFinais[0] = "ENTRA";
		tFinais[1] = "VOLTA";
		if( ( sangria >= 1 ) && ( sangria <= 3 ) )
		{
			// When the choice comes from configuration, 1 returns 0 without touching the CMOS
			// sangria type, while 2 and 3 are stored with setTipoSangria and return 1.
			if( sangria == 1 ) // Sangria Operador
			{
				retorno = 0;
			}
			else if( ( sangria == 2 ) || ( sangria == 3 ) )
			{
				try
				{
					cmos.setTipoSangria(sangria);
					retorno = 1;
				}
				catch ( ExcecaoNaoLocal e )
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          									( "Erro ocorrido na CMOS",
          							  		   e,
          							  		   componente.getEstadoMacroOperacao(),
          							  		   new String[] {  getClass().getName() },
          							  		   getNumeroTransacao( componente ),
          							  		   componente.getConfiguracao().getNumeroComponente(),
          							  		   componente.getConfiguracao().getCodigoLoja()
          							  		 );
					componente.trataExcecaoMic( transacaoErro, "ERRO3" );
					return 2;
				}
			}
		}
		else
		{
			// The menu is cleared, redrawn and read again on every pass. continua only turns false
			// on VOLTA or on a typed 1, 2 or 3.
			while ( continua )
			{
				EventoTeclado ev = null;
				try
				{
					control.limpaDisplay("Operador");

					control.imprimeDisplayOperador(msg1, "Z");
					
					ParametrosEdicaoTeclado par = control.getTeclado().getParametros();
					// ultimaPos is the index of the last display column, for example 39 on a
					// 40-column display. It is passed into the keyboard parameters together with
					// msg2 and the finishing keys.
					int ultimaPos = control.getDisplay().getNumColunas() - 1;
					par.setParametros(true, false, true, "Z", 1, ultimaPos, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, msg2, 1,0,null, tFinais, false);

					
			        // setParametros only fills the parameter object; defineParametros hands it to
			        // the keyboard before leDados reads the entry.
			        control.getTeclado().defineParametros(par);
			        
					// Reads one keyboard event. Failures of the three exception kinds caught below
					// are all reported with ERRO9 and return 2.
					ev =(EventoTeclado) control.leDados(new long[]{1L}	);
				} catch ( ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          													( "Erro ocorrido no Display ou Teclado",
          							  		   													e,
          							  		   													componente.getEstadoMacroOperacao(),
          							  		   													new String[] {  getClass().getName() },
          							  		   													getNumeroTransacao( componente ),
          							  		   													componente.getConfiguracao().getNumeroComponente(),
          							  		   													componente.getConfiguracao().getCodigoLoja()
          							  		 												  );
					componente.trataExcecaoMic( transacaoErro, "ERRO9" );
					return 2;
				} catch ( ExcecaoMascaraInvalida e1)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          													( "Erro ocorrido no Display ou Teclado",
          							  		   													e1,
          							  		   													componente.getEstadoMacroOperacao(),
          							  		   													new String[] {  getClass().getName() },
          							  		   													getNumeroTransacao( componente ),
          							  		   													componente.getConfiguracao().getNumeroComponente(),
          							  		   													componente.getConfiguracao().getCodigoLoja()
          							  		 												  );
					componente.trataExcecaoMic( transacaoErro, "ERRO9" );
					return 2;
				} catch ( ExcecaoPerifericos e )
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          													( "Erro ocorrido no Display ou Teclado",
          							  		   													e,
          							  		   													componente.getEstadoMacroOperacao(),
          							  		   													new String[] {  getClass().getName() },
          							  		   													getNumeroTransacao( componente ),
          							  		   													componente.getConfiguracao().getNumeroComponente(),
          							  		   													componente.getConfiguracao().getCodigoLoja()
          							  		 												  );
					componente.trataExcecaoMic( transacaoErro, "ERRO9" );
					return 2;
				}

				// Fluxo considerando telas de saida por transcisao de estado

				if ( ev.getTeclaFinalizadora().equals("VOLTA") )
				{
					// VOLTA gives result 2 and leaves the loop after clearing the display and
					// showing message PDV16. The deposit date steps after the loop still run.
					continua = false;
					retorno = 2;
					try
					{
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV16"), "ZZZZZZZZZZZZZZ");
					} catch ( ExcecaoNaoLocal e)
					{
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          													( "Erro ocorrido no Display ou Teclado",
          							  		   													e,
          							  		   													componente.getEstadoMacroOperacao(),
          							  		   													new String[] {  getClass().getName() },
          							  		   													getNumeroTransacao( componente ),
          							  		   													componente.getConfiguracao().getNumeroComponente(),
          							  		   													componente.getConfiguracao().getCodigoLoja()
          							  		 												  );
						componente.trataExcecaoMic( transacaoErro, "ERRO9" );

						return 2;
					}

				}
				else
					if ( ev.getTeclaFinalizadora().equals("ENTRA") )
					{
					    // A blank entry keeps the previous sangria value, such as the 0 taken from
					    // the parameter, so the menu appears again. A typed 1 returns 0, a 2 or 3
					    // is stored in the CMOS and returns 1, and any other number such as 7
					    // redraws the menu.
					    stringLida = ev.getStringLida();
						if ( !stringLida.trim().equals("") )
							sangria = Integer.parseInt(stringLida);
						if( sangria == 1 ) // Sangria Operador
						{
							retorno = 0;
							continua = false;
						}
						else
							if( ( sangria == 2 ) || ( sangria == 3 ) )
							{
								try
								{
									cmos.setTipoSangria(sangria);
									retorno = 1;
									continua = false;
								}
								catch ( ExcecaoNaoLocal e )
								{
									TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          													( "Erro ocorrido na CMOS",
          							  		   												e,
          							  		   												componente.getEstadoMacroOperacao(),
          							  		   												new String[] {  getClass().getName() },
          							  		   												getNumeroTransacao( componente ),
          							  		   												componente.getConfiguracao().getNumeroComponente(),
          							  		   												componente.getConfiguracao().getCodigoLoja()
          							  		   											  );
									componente.trataExcecaoMic( transacaoErro, "ERRO3" );
									return 2;
								}
							}
							else
								continua = true;
					}
			}
		}
		// Reached by every result that did not return early, including 2 from VOLTA in the menu.
		Data dataLida = null;
		try{ // se parametrizado, o operador deve informar a data de deposito
			// Boolean.valueOf yields true only for the text true in any letter case, so values
			// such as 1 or yes lead to the movement date.
			boolean solicitaData = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("SOLICITA_DT_DEPOSITO_SANGRIA").trim()).booleanValue();
			if( solicitaData ) {
				dataLida = solicitaDataDeposito( componente );
				// A null date means the operator pressed VOLTA at the date prompt, so the result
				// becomes 2 whatever sangria was chosen.
				if( dataLida == null )
					retorno = 2;
			}else
				dataLida = pdv.getDataMovimento();
		}catch( ExcecaoNaoLocal e ){
			// solicitaDataDeposito reports each ExcecaoNaoLocal through trataExcecaoMic before
			// rethrowing it, so here the method only ends with 2.
			return 2;
		}catch( Exception e){
			// Any other failure while reading the parameter, such as one from the lookup or from
			// trim, falls back to the movement date instead of ending the operation.
			dataLida = pdv.getDataMovimento();
		}

		try{
				// The date is written even when the result is 2 from a backed-out date prompt, and
				// in that case dataLida is null.
				cmos.setDataDeposito( dataLida );
		}catch ( ExcecaoNaoLocal e )
		{
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          																		 ( "Erro ocorrido na CMOS",
          							  		   																		e,
          							  		   																		componente.getEstadoMacroOperacao(),
          							  		   																		new String[] {  getClass().getName() },
          							  		   																		getNumeroTransacao( componente ),
          							  		   																		componente.getConfiguracao().getNumeroComponente(),
          							  		   																		componente.getConfiguracao().getCodigoLoja()
          																				   						  		);
			componente.trataExcecaoMic( transacaoErro, "ERRO3" );
			return 2;
		}
		
		return retorno;
	}	

	/**
	 * Message keys for the date prompt: DATA_INVALIDA for a rejected entry, MSG_DATA_DEPOSITO for
	 * the prompt itself and MSG_DATA_INUTIL for a weekend date.
	 */
	private final String DATA_INVALIDA = "PDV257";  //    "@DATA INVALIDA@ Informe a data corretamente (DD/MM/AAAA)";
	private static final String MSG_DATA_DEPOSITO = "PDV617";
	private static final String MSG_DATA_INUTIL = "PDV618";

	/**
	 * Prompts until the operator enters an acceptable deposit date or presses VOLTA, returning the
	 * parsed Data, or null on VOLTA. A date is accepted only when the movement date does not come
	 * before it and its weekday name is neither sabado nor domingo. Display and CMOS failures are
	 * reported and rethrown as ExcecaoNaoLocal, so processa can stop with 2.
	 */
	private Data solicitaDataDeposito( Componente componente) throws ExcecaoNaoLocal {

		String				stringLida = "";
		boolean				continua = true;
		Data dataLida =null;

		ControladorPerifericos			control = componente.getPerifericos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		while ( continua )
		{
			EventoTeclado ev = null;
			try
			{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_DATA_DEPOSITO), "99//99//9999");
				ev =(EventoTeclado) control.leDados(new long[]{1L}	);
			} catch ( ExcecaoNaoLocal e)
			{
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          													( "Erro ocorrido no Display ou Teclado",
          							  		   													e,
          							  		   													componente.getEstadoMacroOperacao(),
          							  		   													new String[] {  getClass().getName() },
          							  		   													getNumeroTransacao( componente ),
          							  		   													componente.getConfiguracao().getNumeroComponente(),
          							  		   													componente.getConfiguracao().getCodigoLoja()
          							  		   												  );
				componente.trataExcecaoMic( transacaoErro, "ERRO9" );

				throw e;
			}

			if( ev.getTeclaFinalizadora().equals("VOLTA") )
			{
				continua = false;
				try
				{
					control.limpaDisplay("Operador");
					return null;
				} catch ( ExcecaoNaoLocal e)
				{
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          													( "Erro ocorrido no Display ou Teclado",
          							  		   													e,
          							  		   													componente.getEstadoMacroOperacao(),
          							  		   													new String[] {  getClass().getName() },
          							  		   													getNumeroTransacao( componente ),
          							  		   													componente.getConfiguracao().getNumeroComponente(),
          							  		   													componente.getConfiguracao().getCodigoLoja()
          							  		   												  );
					componente.trataExcecaoMic( transacaoErro, "ERRO9" );

					throw e;
				}

			}
			else if ( ev.getTeclaFinalizadora().equals("ENTRA") )
			{
				// A blank entry leaves continua true, so the prompt is simply shown again.
				stringLida = ev.getStringLida().trim();
				int opcao = 0;
				if(!stringLida.trim().equals("")){
					try
					{
						// An ExcecaoLocal raised in this try, for example by stringToData on an
						// entry it cannot convert, shows DATA_INVALIDA and asks again. An
						// ExcecaoNaoLocal is reported with ERRO3 and rethrown.
						dataLida = inter.stringToData(stringLida);

						// Rejects a date later than the movement date. With a movement on day D,
						// an entry for D+1 shows DATA_INVALIDA with only VOLTA offered, and the
						// loop then prompts again; day D or any earlier day passes this check.
						if( componente.getDataMovimento().antesSemHora(dataLida) ){
							try{
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(MensagensPDV.getDescricao(DATA_INVALIDA), "" ,new String[] {"VOLTA"});
								EventoTeclado ev1 =(EventoTeclado) control.leDados(new long[]{1L}	);
							} catch ( ExcecaoNaoLocal e1){
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          													( "Erro ocorrido no Display ou Teclado",
          							  		   													e1,
          							  		   													componente.getEstadoMacroOperacao(),
          							  		   													new String[] {  getClass().getName() },
          							  		   													getNumeroTransacao( componente ),
          							  		   													componente.getConfiguracao().getNumeroComponente(),
          							  		   													componente.getConfiguracao().getCodigoLoja()
          							  		   												  );
								componente.trataExcecaoMic( transacaoErro, "ERRO9" );

								throw e1;
							}
						} else  if (dataLida.getDiaDaSemana().getNome().equals("sabado") || dataLida.getDiaDaSemana().getNome().equals("domingo")){
									try{
										control.esperaVolta(MensagensPDV.getDescricao(MSG_DATA_INUTIL),MensagensPDV.getDescricao(MSG_DATA_DEPOSITO), "99//99//9999");

									} catch ( ExcecaoNaoLocal e){
										TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao
 								 															( "Erro ocorrido no Display",
 								 															   e,
 								 															   componente.getEstadoMacroOperacao(),
 								 															   new String[] {  getClass().getName() },
 								 															   getNumeroTransacao( componente ),
 								 															   componente.getConfiguracao().getNumeroComponente(),
 																							   componente.getConfiguracao().getCodigoLoja()
 								 																 );
										componente.trataExcecaoMic( transacaoErro1, "ERRO2" );

										throw e;
									}
						} else
							continua = false;
					}catch ( ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
          													( "Erro ocorrido na CMOS",
          							  		   												e,
          							  		   												componente.getEstadoMacroOperacao(),
          							  		   												new String[] {  getClass().getName() },
          							  		   												getNumeroTransacao( componente ),
          							  		   												componente.getConfiguracao().getNumeroComponente(),
          							  		   												componente.getConfiguracao().getCodigoLoja()
          							  		   											  );
						componente.trataExcecaoMic( transacaoErro, "ERRO3" );

						throw e;
					}catch ( ExcecaoLocal e1) {
						try{
							control.esperaVolta(MensagensPDV.getDescricao(DATA_INVALIDA),MensagensPDV.getDescricao(MSG_DATA_DEPOSITO), "99//99//9999");

						} catch ( ExcecaoNaoLocal e){
							TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao
 								(
 								   "Erro ocorrido no Display",
 								   e,
 								   componente.getEstadoMacroOperacao(),
 								   new String[] {  getClass().getName() },
 								   getNumeroTransacao( componente ),
 								   componente.getConfiguracao().getNumeroComponente(),
								   componente.getConfiguracao().getCodigoLoja()
 								 );
							componente.trataExcecaoMic( transacaoErro1, "ERRO2" );

							throw e;
						}
					}
				}
			}
		}
		
		// This line is reached only after an accepted date has cleared continua, so the value
		// returned here is never a rejected entry.
		return dataLida;
	}
}
