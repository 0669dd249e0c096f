/*
 * Lets the operator view and edit a days-overdue count held by the CMOS manager, saving the value
 * and ending with 0 in the usual case. processa resets the count to 0 when the CMOS state is
 * FECHADO. It then shows prompt PDV1021 prefilled with the current count, reads one keyboard
 * event, and derives the new value from the typed text and the finishing key. Any ExcecaoNaoLocal
 * from a peripheral in this flow is reported as ERRO10 and ends with 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

public class MicSolicitaDiasAtraso extends MicroOperacao
{

    public final int processa(Componente componente, 
                              EventoTransicaoEstado eventoTransacao, 
                              ParametroMacroOperacao macroOperacao)
    {
        
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        componente.getConfiguracao().getParametroInternacionalizacao();
        short aux = 0;
        
        try
        {
            // In the FECHADO state the stored count is zeroed first, so the prompt starts from 0.
            // Otherwise it starts from the current stored count.
            if(cmos.getEstado().getEstado().equals("FECHADO"))
            {
                cmos.setDiasAtraso(aux);
            }
            
            aux = cmos.getDiasAtraso();
        
            boolean repete = true;
            while(repete)
            {
                EventoTeclado ev ;
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao(
                                               "PDV1021"),
				    							"Z");                
                String[] teclasFinalizadoras = new String[2];
  				teclasFinalizadoras[0] = "ENTRA";
         		teclasFinalizadoras[1] = "VOLTA";
         		// The mask length is 1, so the sixth display argument below is the display's
         		// column count minus 1, for example 40 - 1 = 39 on a 40-column display.
         		int lengthMascaraAlfa6Digitos = "Z".length();         		
				// This second call prefills the field with aux and limits the finishing keys to
				// ENTRA and VOLTA.
				control.imprimeDisplayOperador(false,
											   false,
											   false,
											   "Z",
											   1,
											   (control.getDisplay().getNumColunas() - lengthMascaraAlfa6Digitos),
											   "",
											   "",
											   true,
											   MensagensPDV.getDescricao(
											   "PDV1021"),
										       0,
										       0,
										       Short.toString(aux),
										       teclasFinalizadoras,
				                               false);                
                ev = (EventoTeclado) control.leDados(new long[]{1});
                // A blank field means 0. Non-blank text is parsed only when the key is not VOLTA,
                // so VOLTA keeps the previous aux. Example: with 4 stored, typing 12 with ENTRA
                // gives 12, and clearing the field gives 0.
                if(ev.getStringLida().trim().equals(""))
                {
                    aux = 0;
                }else if(!ev.getTeclaFinalizadora().equals( "VOLTA" ))
                {
                  	aux = Short.parseShort(ev.getStringLida());
                }

                // Because aux is normally zero or more, this branch also catches VOLTA: with aux 4
                // and VOLTA, 4 is saved and 0 returned. The branch below returns 1 only for VOLTA
                // with a negative aux outside the FECHADO state. Any remaining case shows the
                // prompt again.
                if( (ev.getTeclaFinalizadora().equals( "ENTRA" ))
                    || aux>=0 )
                {
                    cmos.setDiasAtraso(aux);
                    return 0;
            
                }else if(ev.getTeclaFinalizadora().equals( "VOLTA" ) 
                		&& !cmos.getEstado().getEstado().equals("FECHADO") )
                {
                    return 1;
                }
            }
        }
        catch (ExcecaoNaoLocal e)
        {
            TransacaoErroPerifericos transacaoErro;
            transacaoErro = TransacaoErroPerifericos.
                               getTransacao("Erro ocorrido em algum periferico", 
                                            e, 
                                            componente.getEstadoMacroOperacao(),
                                            new String[]{this.getClass().getName()},
                                            getNumeroTransacao(componente),
                                            componente.getConfiguracao().getNumeroComponente(),
                                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO10");
            return 2;
        }
        return 1;
    }
}
