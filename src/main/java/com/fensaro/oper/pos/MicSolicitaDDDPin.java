/*
 * Reads the customer's area code (DDD) on the PIN pad for a digital credit sale and stores it in
 * the CMOS credit data only after two matching entries. processa runs a loop that enables the PIN
 * pad with its own prompt, shows the operator message and waits for either a keyboard event or a
 * PIN event. VOLTA on the keyboard or a cancelled PIN entry ends without a DDD, and
 * buscaQuantidadeEmpresas then decides between returning 2 and 1. An entry longer than three
 * characters, or a second entry that differs from the first, shows an error and restarts from the
 * first entry. Returns 0 when saved, 1 to go back to the return service, and 2 on errors or when
 * no DDD was given and there is one configured company.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosCreditoDigital;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoPin;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.generic.Ansi98Crypto;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

/**
 * Micro operacao de leitura do DDD pelo PIN para venda de credito digital.
 * O DDD e digitado duas vezes e so e aceito quando as duas digitacoes coincidem.
 * Se o DDD nao for informado e existir somente uma empresa de credito digital,
 * a operacao e encerrada; caso contrario, volta ao servico de retorno.
 */
public class MicSolicitaDDDPin extends MicroOperacao
{
  /** Constante para mensagem Solicite DDD */
  private static final String SOLICITE_DDD             = "PDV404";
  /** Constante para mensagem Solicite novamente */
  private static final String SOLICITE_DDD_NOVAMENTE   = "PDV1001";
  /** Constante com o DDD padrao */
  private static final String DDD_PADRAO               = "DDD_PADRAO";
  /** Constante para mensagem DDD incorreto */ 
  private static final String DDD_INCORRETO            = "PDV1002";
  /** Constante para mensagem Digite o DDD no PIN */ 
  private static final String DIGITE_DDD_PIN           = "PDV1003";
  /** Prefixo para recuperar as empresas de credito digital para recupera a qtd de empresas */ 
  private static final String PREFIXO_EMP_CRED_DIGITAL = "EMP_CRED_DIGITAL_";

  /**
   * Metodo que descriptografa o DDD lido no PIN
   * 
   * @param dddCripto
   *          -
   *          DDD criptografado em hexadecimal
   * @return String - valor descriptografado
   */  
  private String decriptografaTelefone(String dddCripto)
  {
    // Builds the decryptor from the two fixed key strings in the code; a new instance is created
    // on every call.
    Ansi98Crypto des = new Ansi98Crypto("<CHAVE_DES_1>", "<CHAVE_DES_2>");
    // The PIN pad reports the code as hexadecimal text, so it is turned into raw bytes before
    // decryption.
    byte[] telefoneBytes = Ansi98Crypto.chaveStrHex2Bin(dddCripto);
    // The decrypted bytes become a String with the platform default charset, and that text is what
    // gets stored as the DDD.
    String telefone = new String(des.decriptografaANSI98(telefoneBytes, "0000000000000".getBytes()));
    return telefone;
  } 
  
  /**
   * Metodo que solicita o DDD do telefone do cliente
   * 
   * @param componente
   *          - instancia do componente utilizado
   * @param eventoTransacao
   *          - evento que ocasionou a transacao
   * @param macroOperacao
   *          - parametros da macro operacao
   *@return int, onde 0 sinaliza que o DDD foi gravado, 1 sinaliza VOLTA AO SERVICO RETORNO e 2 sinaliza erro ou
   *        DDD nao informado com somente uma empresa de credito digital
   */
  public final int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao macroOperacao)
  {
    // Only the error exits use status, and they always set it to 2.
    int status;
    ControladorPerifericos control = componente.getPerifericos();
    GerenciadorCMOS cmos;

    // The CMOS must be a GerenciadorCMOS, because the credit data getters and setters used later
    // live there.
    try
    {
      cmos = (GerenciadorCMOS)control.getCmos();
    } 
    catch (ClassCastException e)
    {
      // A failed cast is reported as invalid data with code ERRO18 and returns 2 before the PIN
      // pad is touched, so there is no prompt to restore.
      TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                                                                                        new ExcecaoObjetoInvalido(),
                                                                                        componente.getEstadoMacroOperacao(),
                                                                                        new String[] {this.getClass().getName()},
                                                                                        getNumeroTransacao(componente),
                                                                                        componente.getConfiguracao().getNumeroComponente(),
                                                                                        componente.getConfiguracao().getCodigoLoja());
      componente.trataExcecaoMic(transacaoErro, "ERRO18");
      status = 2;
      return status;
    }
    
    // ddd1 keeps the first entry across loop iterations until the confirmation arrives.
    // primeiraDigitacao decides whether the next PIN event counts as the first entry or as the
    // confirmation.
    String ddd1 = "";
    String ddd2 = "";
    boolean primeiraDigitacao = true;
    // mensagem is the operator display text; it switches to the ask-again message after a first
    // entry and back after a reset.
    String mensagem = MensagensPDV.getDescricao(SOLICITE_DDD);
    String mensagemPin  = MensagensPDV.getDescricao(DIGITE_DDD_PIN);
    // The PIN pad's own password prompt is saved here so the exit paths can put it back after this
    // operation has replaced it.
    String mensagemPinPadrao = "";
    if(control.getPin() != null)
    {
      mensagemPinPadrao = control.getPin().getMsgSenha();
    }

    if(control.getPin() != null)
    {
      // Switches the PIN pad to open entry before the loop; nothing in this method switches it
      // back.
      control.getPin().setLeSenhaAberta(true);
    }
    
    // The loop ends only through a return. Each continue re-enables the PIN pad with the current
    // mensagem and phase.
    while(true)
    {
      //Mostra a mensagem no display
      if(control.getPin() != null)
      {
        // The DDD prompt must be set before each habilita, since the disable calls below restore
        // the saved prompt every time.
        control.getPin().setMsgSenha(mensagemPin);
        try
        {
          control.getPin().habilita();
        } catch (ExcecaoPerifericos e1)
        {
          // Only for code PER86 is a disable attempted, and its failure is ignored. Any enable
          // failure restores the prompt and returns 2 without creating an error transaction.
          if(e1.getCodigo().equals("PER86"))
          {
            try
            {
              control.getPin().desabilita();
            }
            catch (ExcecaoPerifericos e)
            {}
          }
          control.getPin().setMsgSenha(mensagemPinPadrao);
          return 2;
        }
      }

      //ficarah esperando cliente digitar o DDD no PIN, ou apertar VOLTA para nao informar o DDD
      EventoDispositivoEntrada evento;
      try
      {
        control.limpaDisplay("Operador");
        control.imprimeDisplayOperador(mensagem, "", new String[] { "VOLTA" });
        // leDados waits on the two listed sources. The instanceof tests below decide whether a
        // keyboard event or a PIN event came back.
        evento = control.leDados(new long[] { 1L, 4L });

      } catch (ExcecaoNaoLocal e)
      {
        // gera a transarro para processar o tratamento de erro
        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                                                        e,
                                                                                        componente.getEstadoMacroOperacao(),
                                                                                        new String[] {this.getClass().getName()},
                                                                                        getNumeroTransacao(componente),
                                                                                        componente.getConfiguracao().getNumeroComponente(),
                                                                                        componente.getConfiguracao().getCodigoLoja());
        // trata a transarro gerada
        componente.trataExcecaoMic(transacaoErro, "ERRO9");
        // If the display or the read fails, the error is reported as ERRO9 and the saved prompt is
        // restored before returning 2.
        status = 2;
        if(control.getPin() != null)
        {
          control.getPin().setMsgSenha(mensagemPinPadrao);
        }
        return status;
      }
      
      // A keyboard event with any key other than VOLTA changes nothing, and the loop asks again.
      if(evento instanceof EventoTeclado)
      {
        EventoTeclado ev = (EventoTeclado)evento;
        // For VOLTA the PIN pad is disabled first. The finally block restores the prompt even when
        // the disable fails and returns 2.
        if(ev.getTeclaFinalizadora().equals("VOLTA"))
        {
          if(control.getPin() != null)
          {
            try
            {
              control.getPin().desabilita();
            }
            catch (ExcecaoPerifericos e)
            {
              return 2; 
            }
            finally
            {
              control.getPin().setMsgSenha(mensagemPinPadrao);
            }
          }
       
          try
          {
            control.limpaDisplay("Operador");
          }
          catch (ExcecaoNaoLocal e)
          {    
            // gera a transarro para processar o tratamento de erro
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                                                            e,
                                                                                            componente.getEstadoMacroOperacao(),
                                                                                            new String[] {this.getClass().getName()},
                                                                                            getNumeroTransacao(componente),
                                                                                            componente.getConfiguracao().getNumeroComponente(),
                                                                                            componente.getConfiguracao().getCodigoLoja());
            // trata a transarro gerada
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;
          }
          //Se nao for informado o DDD,
          if(buscaQuantidadeEmpresas() == 1)
          {
            return 2;
          }
          return 1;
        }
      }
      else if(evento instanceof EventoPin)
      {
        EventoPin ev = (EventoPin)evento;
        // Cancelling on the PIN pad ends like VOLTA, but here the display is cleared before the
        // PIN pad is disabled.
        if(ev.getDigitacaoCancelada() == true)
        {
          try
          {
            control.limpaDisplay("Operador");
          }
          catch (ExcecaoNaoLocal e)
          {
            // gera a transarro para processar o tratamento de erro
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                                                                                            e,
                                                                                            componente.getEstadoMacroOperacao(),
                                                                                            new String[] {this.getClass().getName()},
                                                                                            getNumeroTransacao(componente),
                                                                                            componente.getConfiguracao().getNumeroComponente(),
                                                                                            componente.getConfiguracao().getCodigoLoja());
            // trata a transarro gerada
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 2;
          }
          if(control.getPin() != null)
          {

            try
            {
              control.getPin().desabilita();
            }
            catch (ExcecaoPerifericos e)
            {
              return 2; 
            }
            finally
            {
              control.getPin().setMsgSenha(mensagemPinPadrao);
            }
          }
          //Se nao for informado o DDD,
          if(buscaQuantidadeEmpresas() == 1)
          {
            return 2;
          }
          return 1;
        }
        System.out.println("control.getPin().getTipoCriptografia() "+control.getPin().getTipoCriptografia());
        System.out.println("((EventoPin)ev).getTamCodigo() "+((EventoPin)ev).getTamCodigo());
        // Codes longer than three characters are rejected; for example a 4-character entry shows
        // the error and restarts. A length of 0 to 3 is not rejected here.
        if(((EventoPin)ev).getTamCodigo() > 3)
        {
          try
          {
            // Shows the incorrect-DDD message through esperaVolta before the retry.
            control.esperaVolta(MensagensPDV.getDescricao(DDD_INCORRETO),"","");
          } 
          catch (ExcecaoNaoLocal e)
          {
            // gera a transarro para processar o tratamento de erro
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                                                            e,
                                                                                            componente.getEstadoMacroOperacao(),
                                                                                            new String[] {this.getClass().getName()},
                                                                                            getNumeroTransacao(componente),
                                                                                            componente.getConfiguracao().getNumeroComponente(),
                                                                                            componente.getConfiguracao().getCodigoLoja());
            // trata a transarro gerada
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            status = 2;
            if(control.getPin() != null)
            {
              control.getPin().setMsgSenha(mensagemPinPadrao);
            }
            return status; 
          }

          // Restarting at the first entry means the next PIN code overwrites ddd1, so an earlier
          // first entry is discarded.
          primeiraDigitacao = true;
          mensagem = MensagensPDV.getDescricao(SOLICITE_DDD);
          if(control.getPin() != null)
          {
            try
            {
              // The PIN pad is disabled after every read so the habilita at the top of the loop
              // starts a new entry. A failed disable returns 2, with the prompt still restored by
              // finally.
              control.getPin().desabilita();
            }
            catch (ExcecaoPerifericos e)
            {
              return 2; 
            }
            finally
            {
              control.getPin().setMsgSenha(mensagemPinPadrao);
            }
          }
          continue;
        }

        if(primeiraDigitacao == true)
        {
          // The first code is kept exactly as the PIN pad returned it, still encrypted when
          // encryption is on, and it is compared in that form.
          ddd1 = ((EventoPin)ev).getCodigo();
          primeiraDigitacao  = false;
          mensagem           = MensagensPDV.getDescricao(SOLICITE_DDD_NOVAMENTE);
          if(control.getPin() != null)
          {
            try
            {
              control.getPin().desabilita();
            }
            catch (ExcecaoPerifericos e)
            {
              return 2; 
            }
            finally
            {
              control.getPin().setMsgSenha(mensagemPinPadrao);
            }
          }
          continue;
        }
        
        // The second PIN event of a round is always treated as the confirmation.
        ddd2 = ((EventoPin)ev).getCodigo();

        // Codes are compared before any decryption. For example, "11" then "11" is saved, while
        // "11" then "12" shows the error and goes back to the first entry.
        if(ddd1.equals(ddd2) == true)
        {
          if(control.getPin() != null)
          {
            try
            {
              control.getPin().desabilita();
            }
            catch (ExcecaoPerifericos e)
            {
              return 2; 
            }
            finally
            {
              control.getPin().setMsgSenha(mensagemPinPadrao);
            }
          }
          
          // Reads the current credit data and changes only the DDD, so the other fields written to
          // the CMOS keep their values.
          DadosCreditoDigital dados = cmos.getDadosCreditoDigital();
          // o PIN devolve o DDD criptografado quando o tipo de criptografia e 1
          if(control.getPin().getTipoCriptografia() == 1)
          {
            // Only with encryption type 1 is the stored value the decrypted text rather than the
            // raw PIN code.
            ddd1 = decriptografaTelefone(ddd1);
          }
          dados.setDdd(ddd1);
          try
          {
            // The PIN pad is already disabled at this point, so a CMOS write failure (ERRO3) only
            // needs the error transaction and return 2.
            cmos.setDadosCreditoDigital(dados);
          } 
          catch (ExcecaoNaoLocal e)
          {
            // gera a transarro para processar o tratamento de erro
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
                                                                                            e,
                                                                                            componente.getEstadoMacroOperacao(),
                                                                                            new String[] {this.getClass().getName()},
                                                                                            getNumeroTransacao(componente),
                                                                                            componente.getConfiguracao().getNumeroComponente(),
                                                                                            componente.getConfiguracao().getCodigoLoja());
            // trata a transarro gerada
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2; 
          }
          // 0 tells the caller that the DDD was written to the CMOS.
          return 0;
        }
        else
        {
          try
          {
            // On a mismatch the same error message is shown as for a too-long code, and the same
            // restart follows.
            control.esperaVolta(MensagensPDV.getDescricao(DDD_INCORRETO),"","");
          } 
          catch (ExcecaoNaoLocal e)
          {
            // gera a transarro para processar o tratamento de erro
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                                                                                            e,
                                                                                            componente.getEstadoMacroOperacao(),
                                                                                            new String[] {this.getClass().getName()},
                                                                                            getNumeroTransacao(componente),
                                                                                            componente.getConfiguracao().getNumeroComponente(),
                                                                                            componente.getConfiguracao().getCodigoLoja());
            // trata a transarro gerada
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            status = 2;
            if(control.getPin() != null)
            {
              control.getPin().setMsgSenha(mensagemPinPadrao);
            }
            return status; 
          }
          // Resets to the first-entry phase and message so both entries are asked for again.
          primeiraDigitacao = true;
          mensagem = MensagensPDV.getDescricao(SOLICITE_DDD);
          if(control.getPin() != null)
          {
            try
            {
              control.getPin().desabilita();
            }
            catch (ExcecaoPerifericos e)
            {
              return 2; 
            }
            finally
            {
              control.getPin().setMsgSenha(mensagemPinPadrao);
            }
          }
        }
      }  
    }
  }
  
  
  /**
   * Counts the digital credit companies by probing EMP_CRED_DIGITAL_0, EMP_CRED_DIGITAL_1 and so
   * on. For example, with _0 set to a name, _1 blank and _2 missing, the result is 1.
   */
  private int buscaQuantidadeEmpresas()
  {
    int qtdEmpresas = 0;
    String empresaStr = "";
    // Probing stops at the first index whose constant does not exist, so a key after a gap in the
    // numbering is never read.
    for(int i=0;ParametrosGeraisPDV.existeConstante(new StringBuffer(PREFIXO_EMP_CRED_DIGITAL).append(i).toString())==true;i++)
    {
      empresaStr = ParametrosGeraisPDV.getDescricao(new StringBuffer(PREFIXO_EMP_CRED_DIGITAL).append(i).toString());
      // A null or blank value is not counted, but probing continues to the next index.
      if(empresaStr != null && !empresaStr.trim().equals("") )
      {
        qtdEmpresas++;
      }
    }
    // The result is 0 when EMP_CRED_DIGITAL_0 does not exist.
    return qtdEmpresas;
  }
}
