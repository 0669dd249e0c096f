/*
 * Asks the operator for a credit-letter administrator code, checks it against numbered parameter
 * constants and stores it in the CMOS. The code is read from the keyboard inside a loop. A valid
 * code is written to the CMOS record and 0 is returned. A blank or unknown code shows an error
 * message, waits for the operator's acknowledgement and prompts again. VOLTA, any other finishing
 * key, or a peripheral or CMOS-cast failure returns 1. The validation is done by a private scan of
 * the constants, which returns on the first match.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.cmos.pos.InformacoesCartaCredito;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * 
 * <p>
 * Title: MicSolicitaADMCartaCredito
 * </p>
 * <p>
 * Description: Operação que permite ao operador entrar com o codigo da
 * administradora da carta de crédito.
 * </p>
 * 
 *  
 */
public class MicSolicitaADMCartaCredito extends MicroOperacao
{

    /** Mensagem para solicitação do código da administradora. */
    private static final String ADMINISTRADORA = "PDV1032";
    
    /** Mensagem para administradora inválida. */  
    private static final String ADMINISTRADORA_INVALIDA = "PDV1033";
    
    /** String contendo o nome base da constante de localização das administradoras de carta de crédito. */
    private static final String COD_ADM_CARTA_CREDITO_N = "COD_ADM_CARTA_CREDITO_";
    
    /**
	 * Implementação do método abstrato da classe MicroOperacao.
	 * @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao)
	 */
	public int processa (Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao config) throws ExcecaoNaoLocal
    {
        ControladorPerifericos control = componente.getPerifericos();                    
        GerenciadorCMOS cmos;
        EventoDispositivoEntrada ev = null;

        try
        {
        	// The peripheral controller's CMOS object must be the POS manager type; if the cast
        	// fails, the error is reported under ERRO18.
        	cmos = (GerenciadorCMOS) control.getCmos();            
        }
        catch (ClassCastException e) // erro pego quando erro de cast dificulta acesso ao objeto cmos na CMOS
        {
            TransacaoErroDadoInvalido transacaoErro =
                TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            // The caller gets 1 here, which is the same result as a VOLTA, so an error and a
            // cancel cannot be told apart by the return value.
            return 1;
        }
        
        // The loop exits only by a return: 0 after a valid code is stored, and 1 on VOLTA or a
        // peripheral error.
        while(true)
        {
            control.limpaDisplay("Operador");
            // The mask is seven characters wide, and the substring arithmetic below depends on
            // that width.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(ADMINISTRADORA), "ZZZZZZZ", new String[]{"ENTRA", "VOLTA"});
            ev = control.leDados(new long[]{1L});
            
            // Operador escolheu a opção ENTRA
            if (((EventoTeclado) ev).getTeclaFinalizadora().equals("ENTRA"))
            {
                CSIDebug.println("MicSolicitaADMCartaCredito :: processa :: Tecla ENTRA");
                String stringLida = ((EventoTeclado) ev).getStringLida();
                CSIDebug.println("MicSolicitaADMCartaCredito :: processa :: stringLida = " + stringLida);
            
                // A null or blank entry skips validation and goes to the else branch, which shows
                // the invalid-administrator message.
                if((stringLida != null) && (!stringLida.trim().equals("")))
                {
                    // Keeps only the last n characters, where n is the number of characters typed.
                    // If the read string is seven characters long and the operator typed 123, n is
                    // 3 and substring(4) returns the last three characters, 123.
                    stringLida = stringLida.substring(7 - ((EventoTeclado)ev).getNumCaracteresDigitados());
                    
                    if(validaAdministradoraConsorcio(stringLida))
                    {
                        CSIDebug.println("MicSolicitaADMCartaCredito :: processa :: Vai colocar o código na CMOS");
                        //Coloca código da administradora na CMOS
                        InformacoesCartaCredito infoCCred = cmos.getInformacoesCartaCredito(); 
                        
                        // The existing CMOS record is reused so that its other fields are kept. A
                        // new record is created only when the CMOS has none.
                        if(infoCCred == null)
                            infoCCred = new InformacoesCartaCredito();
                        
                        infoCCred.setCodigoADMCartaCredito(stringLida);
                        // The record is written back in both cases, so a newly created record also
                        // reaches the CMOS.
                        cmos.setInformacoesCartaCredito(infoCCred);
                        return 0;
                    }
                    else
                    {
                        CSIDebug.println("MicSolicitaADMCartaCredito :: processa :: Código da adminstradora inválido");
                        try
                        {
                            // Waits for the operator to press VOLTA on the error message. Then
                            // continue shows the prompt again instead of leaving.
                            control.esperaVolta(MensagensPDV.getDescricao(ADMINISTRADORA_INVALIDA), "", "");
                            continue;
                        }
                        catch (ExcecaoNaoLocal e)
                        {
                            TransacaoErroPerifericos transacaoErro =
                                TransacaoErroPerifericos.getTransacao(
                                    "Erro ocorrido no Display ou Teclado",
                                    e,
                                    componente.getEstadoMacroOperacao(),
                                    new String[] {this.getClass().getName()},
                                    this.getNumeroTransacao(componente),
                                    componente.getConfiguracao().getNumeroComponente(),
                                    componente.getConfiguracao().getCodigoLoja());
                            // A display or keyboard failure while showing the error ends the
                            // operation with 1 under ERRO9.
                            componente.trataExcecaoMic(transacaoErro, "ERRO9");
                            return 1;
                        }
                    }
                }
                else
                {
                    try
                    {
                        // After acknowledgement, execution falls to the end of the loop body, and
                        // the prompt is shown again.
                        control.esperaVolta(MensagensPDV.getDescricao(ADMINISTRADORA_INVALIDA), "", "");
                    }
                    catch (ExcecaoNaoLocal e)
                    {
                        TransacaoErroPerifericos transacaoErro =
                            TransacaoErroPerifericos.getTransacao(
                                "Erro ocorrido no Display ou Teclado",
                                e,
                                componente.getEstadoMacroOperacao(),
                                new String[] {this.getClass().getName()},
                                this.getNumeroTransacao(componente),
                                componente.getConfiguracao().getNumeroComponente(),
                                componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 1;
                    }
                }
                
            }
            // Operador escolheu a opção VOLTA
            else
            {
                CSIDebug.println("MicSolicitaADMCartaCredito :: processa :: Tecla VOLTA");
                // Any finishing key other than ENTRA lands here, and the method returns without
                // touching the CMOS.
                return 1;
            }
        }
    }
    
    /**
	 * Pesquisa no arquivo de properties a constante contendo os administradores de carta de crédito.
     * Os índices de 1 a 20 são sempre pesquisados; acima de 20 a pesquisa continua
     * enquanto a constante COD_ADM_CARTA_CREDITO_n existir.
     * O formato da constante deve ser "COD_ADM_CARTA_CREDITO_n = 99999;Administradora;"
	 * 
	 * @param codigoADMCartaCredito String contendo o codigo da administradora.
	 * @return boolean
	 */    
	private boolean validaAdministradoraConsorcio(String codigoADMCartaCredito)
	{
		boolean retorno = false;
		String valorConstante = null;
		String[] administradora = null;
		
		// Indices 1 to 20 are always probed, even when there are gaps; beyond 20 the scan stops at
		// the first missing index. With constants 1, 2, 5 and 23 defined, indices 1 to 20 are
		// checked, 21 is missing and greater than 20, so the loop ends and 23 is never read.
		for (int i = 1; ParametrosGeraisPDV.existeConstante(COD_ADM_CARTA_CREDITO_N + i) || i <= 20; i++)
		{
			if (ParametrosGeraisPDV.existeConstante(COD_ADM_CARTA_CREDITO_N + i))
			{
				valorConstante = ParametrosGeraisPDV.getDescricao(COD_ADM_CARTA_CREDITO_N + i);
				CSIDebug.println("MicSolicitaADMCartaCredito :: validaAdministradoraConsorcio :: " + COD_ADM_CARTA_CREDITO_N + i + " = " + valorConstante);
				// Blank constant values are skipped, so the split below always gets text.
				if (valorConstante != null && ! valorConstante.trim().equals(""))
				{
					// Only the field before the first semicolon is compared. It is not trimmed,
					// and the match ignores case, so "abc" matches "ABC".
					administradora = valorConstante.split(";");
					CSIDebug.println("0 = " + administradora[0]);
				
					if(administradora[0].equalsIgnoreCase(codigoADMCartaCredito))
					{
						retorno = true;
						// Stops at the first matching index, and later constants are not read.
						break;
					}
				}
			}
			else
				CSIDebug.println("MicSolicitaADMCartaCredito :: validaAdministradoraConsorcio :: Constante " + COD_ADM_CARTA_CREDITO_N + i + " inexistente");
		}
		
		CSIDebug.println("MicSolicitaADMCartaCredito :: validaAdministradoraConsorcio :: retorno = " + retorno);
		return retorno;
	}
}
