/*
 * Shared base for micro-operations that start a TEF card transaction from the point of sale. A
 * subclass sets pdv and control, builds a parameter object and calls enviaTransacao. That method
 * shows a waiting message, opens the TEF day once per CMOS flag, and picks the CxTef call from the
 * operation code. TEF exceptions become operator messages through getMensagemExcecao and are shown
 * by processaErro, which waits for a key. processaErroComVolta does the same but lets the operator
 * choose between going back and continuing. Helpers also sum installment values and pull the
 * holder name from track 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoConvenio;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico;
import com.fensaro.info.paramsCTF.ParamsTransCancelamentoGenerico2;
import com.fensaro.info.paramsCTF.ParamsTransCartao;
import com.fensaro.info.paramsCTF.RetornoOperacaoTEF;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoAutorizadoraOffLine;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroCTF;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroComunicacao;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroIntertef;
import com.fensaro.services.apiTef.excecoes.ExcecaoErroParametros;
import com.fensaro.services.apiTef.excecoes.ExcecaoLimiteExcedido;
import com.fensaro.services.apiTef.excecoes.ExcecaoOperacaoNaoAutorizada;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFNaoInicializado;
import com.fensaro.services.apiTef.excecoes.ExcecaoTEFTransacaoNaoDisponivel;
import com.fensaro.services.apiTef.excecoes.ExcecaoTimeOut;
import com.fensaro.services.apiTef.excecoes.ExcecaoTransacaoPendente;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.Enumeration;
import java.util.StringTokenizer;

public abstract class MicInicioTransacaoTEF extends MicroOperacao
{
   /**
    * Set by the subclass at the start of its processing. enviaTransacao and the error helpers use
    * pdv and control without checking them, so both must be assigned first.
    */
   protected PDV pdv = null;
   protected ControladorPerifericos control = null;

   /**
    * Message keys are looked up through MensagensPDV.getDescricao. getMensagemExcecao maps each
    * TEF exception type to one of them, and MENSAGEM16 is the waiting text shown while a
    * transaction is sent.
    */
   protected final static String MENSAGEM2 = "TEF02";
   protected final static String MENSAGEM5 = "TEF05";
   protected final static String MENSAGEM6 = "TEF06";
   protected final static String MENSAGEM7 = "TEF07";
   protected final static String MENSAGEM8 = "TEF08";
   protected final static String MENSAGEM9 = "TEF09";
   protected final static String MENSAGEM10 = "TEF10";
   protected final static String MENSAGEM11 = "TEF11";
   protected final static String MENSAGEM12 = "TEF12";
   protected final static String MENSAGEM13 = "TEF13";
   protected final static String MENSAGEM14 = "TEF14";
   protected final static String MENSAGEM15 = "TEF15";
   protected final static String MENSAGEM16 = "ENOP19";

   /**
    * Adds the value of every installment in the set; an empty set gives zero. Example:
    * installments of 10.00 and 15.50 give 25.50.
    */
   protected final CSIBigDecimal calculaValorTotalParcelas(ConjuntoParcela c)
   {
      Enumeration enumeration = c.elementos();
      CSIBigDecimal total = CSIBigDecimal.getZero();

      while (enumeration.hasMoreElements())
      {
         Parcela p = (Parcela) enumeration.nextElement();

         total = total.add(p.getValor());
      }

      return total;
   }

   /**
    * Returns the TEF reply, or null when a TEF exception was caught and shown to the operator, or
    * when the code matches no branch. ExcecaoNaoLocal from the display, the day start or the error
    * helpers is passed to the caller.
    */
   protected final RetornoOperacaoTEF enviaTransacao(ParamsTransCartao parmTrans, String tipoOperacao) throws ExcecaoNaoLocal
   {
      GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
      RetornoOperacaoTEF retorno = null;

      try
      {
         // The waiting message stays on the operator display while the TEF call blocks, and is
         // cleared only after a normal reply.
         control.limpaDisplay("Operador");
         control.imprimeDisplayOperador(MensagensPDV.getDescricao(MENSAGEM16), "");
         
         // The day is opened only while the CMOS flag is unset. The flag is set only after
         // inicioDia returns, so a failed opening is tried again on the next transaction.
         if (!cmos.getInicioDiaTEF())
         {
            pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), pdv.getConfiguracao().getNumeroComponente(), pdv.getDataMovimento());
            cmos.setInicioDiaTEF(true);
         }

         // Each operation code selects one CxTef start method; the tests run in order and the
         // first match wins.
         if ((tipoOperacao.equals("101") || tipoOperacao.equals("103")))
         {
            retorno = pdv.getCxTef().inicioTransDebitoMagnetico(parmTrans).getRetornoOperacaoTEF();
         }
         else
            if (tipoOperacao.equals("104"))
            {
               retorno = pdv.getCxTef().inicioTransDebitoMagneticoParcelado(parmTrans).getRetornoOperacaoTEF();
            }
            else
               if (tipoOperacao.equals("103"))
               {
                  retorno = pdv.getCxTef().inicioTransDebitoMagneticoPreDatado(parmTrans).getRetornoOperacaoTEF();
               }
               else
                  if (tipoOperacao.equals("112"))
                  {
                     retorno = pdv.getCxTef().inicioTransCreditoMagnetico(parmTrans).getRetornoOperacaoTEF();
                  }
                  else
                     if (tipoOperacao.equals("120"))
                     {
                        retorno = pdv.getCxTef().inicioTransCreditoMagneticoDigitado(parmTrans).getRetornoOperacaoTEF();
                     }
                     else
                        if (tipoOperacao.equals("EC"))
                        {
                           retorno = pdv.getCxTef().inicioTransFinanciamento(parmTrans).getRetornoOperacaoTEF();
                        }
                        else
                           if (tipoOperacao.equals("007"))
                           {
                              // The parameters are cast to ParamsTransCancelamentoGenerico, so
                              // callers using this code must pass that type.
                              retorno = pdv.getCxTef().inicioTransCancelamentoGenerico((ParamsTransCancelamentoGenerico) parmTrans).getRetornoOperacaoTEF();
                           }
                           else
                              if (tipoOperacao.equals("F6"))
                              {
                                 retorno = pdv.getCxTef().inicioTransCancelamentoGenerico((ParamsTransCancelamentoGenerico) parmTrans).getRetornoOperacaoTEF();
                              }
                              else
                                 if (tipoOperacao.equals("6B"))
                                 {
                                    CSIDebug.println("##MicInicioTransacaoTEF:: enviaTransacao :: Envia uma trans de consulta -> 6B");
                                    retorno = pdv.getCxTef().inicioTransacaoConsultaConvenio(parmTrans).getRetornoOperacaoTEF();
                                 }
                                 else
                                    if (tipoOperacao.equals("B1"))
                                    {
                                       retorno = pdv.getCxTef().inicioTransacaoConvenio(parmTrans).getRetornoOperacaoTEF();
                                    }
                                    else
                                       if (tipoOperacao.equals("128"))
                                       {
                                          // For "128" the parameter type chooses the call:
                                          // convenio cancellation for
                                          // ParamsTransCancelamentoConvenio and the generic
                                          // cancellation for ParamsTransCancelamentoGenerico2. Any
                                          // other type makes no call and leaves a null reply.
                                          if (parmTrans instanceof ParamsTransCancelamentoConvenio)
                                          {
                                             retorno = pdv.getCxTef().inicioTransCancelamentoConvenio((ParamsTransCancelamentoConvenio) parmTrans).getRetornoOperacaoTEF();
                                          }
                                          else
                                             if (parmTrans instanceof ParamsTransCancelamentoGenerico2)
                                             {
                                                retorno = pdv.getCxTef().inicioTransCancelamentoGenerico((ParamsTransCancelamentoGenerico) parmTrans).getRetornoOperacaoTEF();
                                             }
                                       }
                                       else
                                          if (tipoOperacao.equals("109"))
                                          {
                                             retorno = pdv.getCxTef().inicioTransCDCParceladoAPrazo(parmTrans).getRetornoOperacaoTEF();
                                          }
                                          else
                                             if (tipoOperacao.equals("108"))
                                             {
                                                retorno = pdv.getCxTef().inicioTransCDCParceladoAVista(parmTrans).getRetornoOperacaoTEF();
                                             }
                                             else
                                                if (tipoOperacao.equals("111"))
                                                {
                                                   retorno = pdv.getCxTef().inicioTransConsultaCDCParcelado(parmTrans).getRetornoOperacaoTEF();
                                                }
                                                else
                                                   if (tipoOperacao.equals("110"))
                                                   {
                                                      retorno = pdv.getCxTef().inicioTransConsultaCDCAVista(parmTrans).getRetornoOperacaoTEF();
                                                   }
                                                   else
                                                      if (tipoOperacao.equals("7C"))
                                                      {
                                                         retorno = pdv.getCxTef().inicioTransConsultaTEFCreditoDigitado(parmTrans).getRetornoOperacaoTEF();
                                                      }
                                                      else
                                                         if (tipoOperacao.equals("4F"))
                                                         {
                                                            retorno = pdv.getCxTef().inicioTransConsultaTEFCreditoMagnetico(parmTrans).getRetornoOperacaoTEF();
                                                         }
														 else
														 	if (tipoOperacao.equals("5F") || tipoOperacao.equals("7D"))
														 			{
														 			// Both codes used by
														 			// MicInicioTransacaoPreAutorizacao, typed and
														 			// swiped, land here on the magnetic credit query.
														 			retorno = pdv.getCxTef().inicioTransConsultaTEFCreditoMagnetico(parmTrans).getRetornoOperacaoTEF();
														 			}														 
														 else
														 if (tipoOperacao.equals("F2")){
														 								retorno = pdv.getCxTef().inicioTransCreditoMagnetico(parmTrans).getRetornoOperacaoTEF(); 
														 								
														 							}
														else
															if(tipoOperacao.equals("F1")){
																					retorno = pdv.getCxTef().inicioTransCreditoMagneticoDigitado(parmTrans).getRetornoOperacaoTEF();
																				}
                                                         		
                  
         // Reached only when the TEF call returns normally; on an exception the error helpers
         // manage the display instead.
         control.limpaDisplay("Operador");
      }
      catch (ExcecaoOperacaoNaoAutorizada e)
      {
         // A refused operation shows the authorizer's own text, passed with mensagemTEF true so
         // processaErro displays it as given.
         processaErro(e.getMensagemCTF(), true, e);
      }
      catch (ExcecaoTEF e)
      {
         // Other TEF errors pass the mapped local message; processaErro still prefers the
         // exception's own text when it is non-empty.
         processaErro(getMensagemExcecao(e), false, e);
      }
      return retorno;
   }

   /**
    * Returns "" for null input or when track 1 has fewer than two '^'. Example: "AB^NAME^CD" gives
    * tokens "AB", "^", "NAME", "^"; the second '^' stops the scan with nomeCliente "NAME".
    */
   protected final String leituraNomeCliente(String trilha1)
   {
      // O nome do portador fica entre o primeiro e o segundo '^' da trilha 1
      if (trilha1 != null)
      {
         // Delimiters are returned as tokens so the two '^' can be counted.
         StringTokenizer st = new StringTokenizer(trilha1, "^", true);
         String nomeCliente = "";
         boolean encontrouDelimitador = false;
         boolean encontrouNome = false;
         while (st.hasMoreTokens())
         {
            String s = st.nextToken();

            if (s.equals("^"))
            {
               if (encontrouDelimitador)
               {
                  encontrouNome = true;
                  break;
               }

               encontrouDelimitador = true;
            }
            else
            {
               nomeCliente = s;
            }
         }

         if (!encontrouNome)
            return "";

         return nomeCliente;
      }

      return "";
   }

   /**
    * Shows one message, then waits for one input from leDados. With mensagemTEF false, a non-empty
    * text from the exception is shown instead of constMensagem. In that case the method returns
    * right after the input, without clearing the display.
    */
   protected final void processaErro(String constMensagem, boolean mensagemTEF, ExcecaoTEF p) throws ExcecaoNaoLocal
   {
      String mensagem = constMensagem;
      if (!mensagemTEF)
      {
         if (p.getMensagemCTF().trim().length() > 0)
         {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(p.getMensagemCTF(), "");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV215"), "", new String[]
            { "ENTRA" }, 1, 0);
            control.leDados(new long[]{1L});
            return;
         }
         else
         {
            mensagem = constMensagem;
         }
      }

      // Covers an empty constMensagem, including a mapped message that came back empty, by mapping
      // the exception type once more.
      if (mensagem == null || mensagem.length() == 0)
      {
         mensagem = getMensagemExcecao(p);
      }

      control.limpaDisplay("Operador");
      control.imprimeDisplayOperador(mensagem, "");
      control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV215"), "", new String[]
      { "ENTRA" }, 1, 0);
      control.leDados(new long[]{1L});

      control.limpaDisplay("Operador");
   }

   /**
    * Maps a TEF exception to an operator message by its runtime type. The first matching catch
    * wins, so a subtype must stay above its supertype. The final ExcecaoTEF catch is the default
    * and gives the same text as a timeout. A refused operation and a CTF error both map to
    * MENSAGEM13.
    */
   protected final String getMensagemExcecao(ExcecaoTEF ex)
   {
      String mensagem = "";
      // Relança a exceção para escolher a mensagem pelo tipo
      try
      {
         throw ex;
      }
      catch (ExcecaoTEFTransacaoNaoDisponivel e3)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM2);
      }
      catch (ExcecaoTEFNaoInicializado e2)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM6);
      }
      catch (ExcecaoTimeOut e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM7);
      }
      catch (ExcecaoLimiteExcedido e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM8);
      }
      catch (ExcecaoErroParametros e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM9);
      }
      catch (ExcecaoOperacaoNaoAutorizada e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM13);
      }
      catch (ExcecaoAutorizadoraOffLine e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM11);
      }
      catch (ExcecaoErroComunicacao e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM12);
      }
      catch (ExcecaoErroCTF e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM13);
      }
      catch (ExcecaoErroIntertef e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM14);
      }
      catch (ExcecaoTransacaoPendente e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM15);
      }
      catch (ExcecaoTEF e)
      {
         mensagem = MensagensPDV.getDescricao(MENSAGEM7);
      }

      CSIDebug.println("MicConsultaCheque :: getMensagemExcecao() :: mensagem de retorno = " + mensagem, 3);

      return mensagem;
   }

   /**
    * Returns 2 when the operator presses VOLTA and 1 for any other finalizing key. When
    * mensagemTEF is false and the exception carries non-empty text, that text is shown first and
    * acknowledged with one input. A null exception skips this step.
    */
   protected final int processaErroComVolta(String constMensagem, boolean mensagemTEF, ExcecaoTEF excecao) throws ExcecaoNaoLocal
   {
      if (!mensagemTEF)
         if (excecao != null)
            if (excecao.getMensagemCTF() != null)
               if (excecao.getMensagemCTF().trim().length() > 0)
               {
                  control.limpaDisplay("Operador");
                  control.imprimeDisplayOperador(excecao.getMensagemCTF(), "");
                  control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV216"), "", new String[]
                  { "VOLTA" }, 1, 0);
                  control.leDados(new long[]{1L});
                  control.limpaDisplay("Operador");
               }

      String msgOperador;

      // Repete até o operador responder pelo teclado
      do
      {
         control.limpaDisplay("Operador");
         msgOperador = constMensagem;
         control.imprimeDisplayOperador(msgOperador, "");
         control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV216"), "", new String[]
         { "VOLTA", "ENTRA" }, 1, 0);
         EventoDispositivoEntrada evento = control.leDados(new long[]{1L});
         // Inputs that are not keyboard events are ignored and the prompt is shown again.
         if (!(evento instanceof EventoTeclado))
            continue;

         EventoTeclado ev = (EventoTeclado) evento;
         // Only VOLTA counts as going back; any other finalizing key ends the loop with 1.
         if (ev.getTeclaFinalizadora().equals("VOLTA"))
         {
            control.limpaDisplay("Operador");
            return 2;
         }

         control.limpaDisplay("Operador");
         return 1;
      }
      while (true);

   }
}
