/*
 * Handles keys for the down-payment dialog TelaSolicitaEntrada. ENTER validates the typed value,
 * stores it and runs exibirPlanoCalculado, which reports an exceeded client autonomy or
 * administrator limit by throwing ExcecaoVolta; on success it sets jahVerificouAutonomiaLimite and
 * valorEntradaAnterior. SPACE acts as OK: it reruns the autonomy check through
 * validaAutonomiaCliente unless ENTER already checked the current value, then fills retornoTela
 * and disposes the dialog. ESCAPE returns a cancel result, TAB refocuses the value field, and
 * other keys are ignored; every error path shows a message and returns without closing.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

class TelaSolicitaEntradaClosure2 extends KeyAdapter
{
	private final TelaSolicitaEntrada entrada;
	
	TelaSolicitaEntradaClosure2(TelaSolicitaEntrada entrada)
	{
		super();
		this.entrada = entrada;
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_TAB)
		{
			//se digitar tab, o foco volta para a caixa de valor da entrada
			entrada.jTextField.requestFocus();
		}
		else if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			//se apertar enter
			
			if (!(entrada.getJTextField().getValor() != null && entrada.getJTextField().getValor().greater(CSIBigDecimal.ZERO) && entrada.getValorEntrada() != null
                                            && entrada.getJTextField().getValor().greaterOrEquals(entrada.getValorEntradaMinimo()) && entrada.getJTextField().getValor().lesser(entrada.getObjetoEventoPlano().getValorEvento())))
			{
			    //se o valor da entrada for vazio ou invalido
			    String mensagem = "";
			    // Valid means non-null, above zero, at least the minimum, strictly below the event
			    // value, with a valorEntrada already stored. With event 100 and minimum 10, 150
			    // gives the above-operation message, 5 or 0 the below-minimum one, and 100 or null
			    // the generic one.
			    if(entrada.getJTextField().getValor() != null && entrada.getJTextField().getValor().greater(entrada.getObjetoEventoPlano().getValorEvento()))
			    {
		    	    mensagem = "Valor informado para entrada esta acima do valor da operacao";
			    }
			    else
			    {
				    if(entrada.getJTextField().getValor() != null && entrada.getJTextField().getValor().lesser(entrada.getValorEntradaMinimo()))
				    {
				        mensagem = "Valor informado para entrada invalido esta abaixo do minimo da operacao";
				    }
				    else
				    {
					    mensagem = "Valor informado para entrada invalido";
				    }
			    }
			    // A non-focusable field cannot take focus from the message dialog; focusability is
			    // restored once it closes and focus goes to the dialog's own field, as on every
			    // error below.
			    entrada.getJTextField().setFocusable(false);
                JOptionPane.showMessageDialog(entrada.tela, mensagem);
                entrada.getJTextField().setFocusable(true);
                entrada.tela.getJTextField().requestFocus();
                return;
			}else
			{
				// The value is stored before exibirPlanoCalculado runs, so it stays stored even
				// when that call throws.
				entrada.setValorEntrada(entrada.getJTextField().getValor());
				entrada.getJTextField().setValor(entrada.getJTextField().getValor());
				try
				{
					// An ExcecaoVolta whose code is neither "2" nor "1" is swallowed with no
					// message, leaving both verification fields unchanged.
					CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: Valor Entrada :: " + entrada.getValorEntrada());
					entrada.exibirPlanoCalculado();
					// Reached only when exibirPlanoCalculado returns normally; SPACE compares the
					// field against valorEntradaAnterior to decide whether to repeat the check.
					entrada.jahVerificouAutonomiaLimite = true;
					entrada.valorEntradaAnterior = entrada.getValorEntrada();
				}
				catch (ExcecaoVolta ef)
				{
					//SE A AUTONOMIA DO CLIENTE FOR ULTRAPASSADA EXIBE UMA MENSAGEM
					//NESTE PONTO, AUTONOMIA DO CLIENTE == 2 E O LIMITE DA ADMINISTRADORA == 1
					if (ef.getCodigo().equalsIgnoreCase("2"))
					{
						CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: AUTONOMIA ULTRAPASSADA");
						CSIBigDecimal valorAutonomia = CSIBigDecimal.ZERO;
						// Requires the peripheral CMOS to be a GerenciadorCMOS, otherwise this
						// cast throws ClassCastException.
						GerenciadorCMOS cmos = (GerenciadorCMOS) entrada.getComponente().getPerifericos().getCmos();
						DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
						try
						{
							valorAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
						}
						catch (Exception efg)
						{
							//caso ocorra algum erro, continua com o valor da autonomia
							//igual a zero(0).
						}		
						
	                    entrada.getJTextField().setFocusable(false);
                        JOptionPane.showMessageDialog(entrada.tela, MensagensPDV.getDescricao("PDV939"));
                        entrada.getJTextField().setFocusable(true);
                        entrada.tela.getJTextField().requestFocus();
                        return;
					}
					else if (ef.getCodigo().equalsIgnoreCase("1"))
					{
						CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: LIMITE ULTRAPASSADO");
						entrada.getJTextField().setFocusable(false);
	                    JOptionPane.showMessageDialog(entrada.tela, MensagensPDV.getDescricao("PDV940"));
                        entrada.getJTextField().setFocusable(true);
						entrada.tela.getJTextField().requestFocus();
						return;
					}
				}
			}
		}
		else if (e.getKeyCode() == KeyEvent.VK_SPACE)
		{
			//interrompe o fluxo se apertar no botao OK
			int autonomiaLimniteCliente = 0;

			// The check repeats when ENTER never completed it or the field now differs from the
			// checked value: after ENTER with 30, SPACE with 30 skips it, but editing to 40 reruns
			// it. Once verified, a null field also skips it.
			if(!entrada.jahVerificouAutonomiaLimite || (entrada.getJTextField().getValor() != null && !entrada.getJTextField().getValor().equals(entrada.valorEntradaAnterior)))
			{
				// The amount checked is the event value minus the typed entry, so event 100 and
				// entry 30 test 70 against the plan's installment value.
				autonomiaLimniteCliente = entrada.validaAutonomiaCliente(entrada.getPlano().getValorParcela(), entrada.getObjetoEventoPlano().getValorEvento().subtract(entrada.getJTextField().getValor()));
		        CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: Retorno da Autonomia" + autonomiaLimniteCliente);
		        
		        // A result of 2 means autonomy exceeded and 1 means limit exceeded; both show a
		        // message and stop.
		        if(autonomiaLimniteCliente == 2)
				{
					CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: AUTONOMIA ULTRAPASSADA");
					
					GerenciadorCMOS cmos = (GerenciadorCMOS) entrada.getComponente().getPerifericos().getCmos();
					DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
					CSIBigDecimal valorAutonomia = CSIBigDecimal.ZERO;
					try
					{
						valorAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
					}catch (Exception efg)
					{
						//caso ocorra algum erro, continua com o valor da autonomia
						//igual a zero(0).
					}		
					
					
					entrada.getJTextField().setFocusable(false);
                    JOptionPane.showMessageDialog(entrada.tela, MensagensPDV.getDescricao("PDV939"));
                    entrada.getJTextField().setFocusable(true);
					entrada.tela.getJTextField().requestFocus();
	                return;
				}
				else if (autonomiaLimniteCliente == 1)
				{
					CSIDebug.println("TelaSolicitaEntrada :: verificaAutonomiaLimiteEvento :: LIMITE ULTRAPASSADO");
					entrada.getJTextField().setFocusable(false);
                    JOptionPane.showMessageDialog(entrada.tela, MensagensPDV.getDescricao("PDV940"));
                    entrada.getJTextField().setFocusable(true);
					entrada.tela.getJTextField().requestFocus();
	                return;
				}
				else
				{
					// Any other result counts as passing.
					autonomiaLimniteCliente = 0;
				}
			}
			// Always 0 here, since both failing results returned and a skipped check keeps the
			// initial 0.
			if(autonomiaLimniteCliente == 0)
			{
				// OK needs a stored valorEntrada and a positive field value not below it; with 30
				// stored, 25 is rejected and 35 accepted, but the result still carries the stored
				// 30.
				if (entrada.getJTextField().getValor() == null || !(entrada.getJTextField().getValor().greater(CSIBigDecimal.ZERO) && entrada.getValorEntrada() != null && entrada.getJTextField().getValor().greaterOrEquals(entrada.getValorEntrada())))
				{
					//se o valor da entrada for vazio ou invalido
					entrada.getJTextField().setFocusable(false);
                    JOptionPane.showMessageDialog(entrada.tela, "Valor informado para entrada invalido");
                    entrada.getJTextField().setFocusable(true);
					entrada.tela.getJTextField().requestFocus();
					return;
				}
				
				//seta variaveis de retorno
				entrada.retornoTela = new RetornoTelaSolicitaEntrada();
				
				entrada.retornoTela.setValorEntrada(entrada.getValorEntrada());
				entrada.retornoTela.setPlano(entrada.getPlanoAtual());
				entrada.retornoTela.setTipoRetorno(TelaSolicitaEntrada.RETORNO_BUTTON_OK);
				
				//fecha a tela, falando que ela foi fechada no botao ok
				entrada.tela.dispose();
			}
		}
		else if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			//se apertar na tecla ESCAPE
			//seta variaveis de retorno
			entrada.retornoTela = new RetornoTelaSolicitaEntrada();
			// A cancel result carries only its type; value and plan stay unset.
			entrada.retornoTela.setTipoRetorno(TelaSolicitaEntrada.RETORNO_BUTTON_CANCEL);
			
			//fecha a tela, falando que ela foi fechada no botao cancelar
			entrada.tela.dispose();
		}
	}
}
