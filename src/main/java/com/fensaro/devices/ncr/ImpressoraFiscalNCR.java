/*
 * Drives a serial fiscal printer by turning each ImpressoraFiscal operation into a short ASCII
 * command. Each command is a two-digit code followed by backslash-separated fields, sent through
 * the ProtocoloNCR instance; the printer's last-operation status character is then read back and
 * mapped to an exception. Printer data is read through cached LeituraSerial objects, which query
 * the device again only after being marked stale, and every command send marks the status and
 * counter readings stale. A CMOSNCR record keeps what the printer does not hold per receipt, such
 * as day totals captured when a sale starts, the open non-fiscal document type and the subtotal
 * before the last command, so receipt figures come from subtraction. Most commands read and clear
 * the inherited resend flag and, when it was set, inspect printer status to choose a step
 * (posicao) to resume from, so a repeated call does not register the same item, payment or
 * discount twice.
 */
package com.fensaro.devices.ncr;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoErroTampaAberta;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class ImpressoraFiscalNCR extends ImpressoraFiscal {

    public static final byte EM_CUPOM_FISCAL = 0x04;
    public static final byte DIA_ABERTO = 0x03;
    public static final byte CUPOM_TOTALIZADO = 0x05;
    /**
     * Protocol object that carries every command and read; the constructor opens it before any
     * reading is created, and liberaRecursos closes it.
     */
    private ProtocoloNCR portaSerial;
    private boolean chegouResposta;
    /**
     * Reading 40 with nine fields, each a type letter followed by rate digits; used to build tax
     * keys and to match rates in sincronizaTabelaTributacoes.
     */
    private LeituraSerial tabelaAliquotas;
    private LeituraSerial tabelaANFs;
    private LeituraSerial tabelaPagamentos;
    /**
     * Result of the last getEstadoFiscal call, which rebuilds it from the status flags on every
     * call instead of updating the previous value.
     */
    private long estadoFiscal;
    private long flagEstado;
    private static final boolean debug = false;
    /**
     * Three-state daylight-saving choice for the next iniciaDia: -1 means none was given, and
     * iniciaDia then asks the printer; 1 comes from iniciaHorarioVerao, 0 from
     * finalizaHorarioVerao.
     */
    private int horarioVerao = -1;

    /**
     * Local record shared by most operations: day totals snapshot, item count, subtotal before the
     * last command, open document type, operator code and opening date.
     */
    private CMOSNCR cmosImp;
    /**
     * Set by getLeituraDataAtual when the printer's date/time text carries 'V' at position 12;
     * iniciaDia copies it into horarioVerao when no explicit choice was made.
     */
    private boolean horarioVeraoImpressora;
    public static final byte EM_OPERACAO_NAO_FISCAL = 0x07;
    /**
     * Reading 38 with 91 numeric fields used by index throughout: 0 and 6 grand totals, 1 receipt
     * number, 2 and 4 counters, 12-20 non-fiscal totals, 21-29 and 39-41 sales per tax slot, 52-60
     * tax per slot, 48 cancellations, 49 discounts, 61-62 day totals, 64-78 payment totals.
     */
    private LeituraSerial serX;
    /**
     * Reading 39; its field 0 is used as the reduction count, in getEstaProximoLimiteReducao and
     * to bound salvaMemoriaFiscalArquivoReducao.
     */
    private LeituraSerial contadores;



    /**
     * The port must be opened before the readings below, because each LeituraSerial constructor
     * sends its read command at once. Field initializers declared later in the class, such as
     * linhasNaoFiscais, numLNF and respEPROM, have already run by the time this body starts, since
     * Java runs them right after the super call.
     */
    public ImpressoraFiscalNCR(CMOS cmos, String serial, String baudRatio, String dataBits, String parity, String stopBits) throws ExcecaoPerifericos, ExcecaoLocal {
        super(cmos, true, 6, 15, 8, false, true, false, true, true, false, 40,
              true, 2, true, 1, false, false, false, true, true, true, 500, false, true, 9,
              true, false, true, true, 20, true, false, true, true, false, true,
              false, 0, false, false, true, 8, false, false,false, false);
      portaSerial = ProtocoloNCR.getInstancia();
      cmosImp = new CMOSNCR();

        try {
            portaSerial.abrirComunicacao(serial, baudRatio, dataBits, parity, stopBits);
            horarioVerao = -1;

            CSIDebug.println("** IMPRESSORA FISCAL NCR 2.02");
            // Each reading takes its command code and the number of backslash-separated fields to
            // split the reply into; a device that does not answer fails here as
            // ExcecaoErroImpressoraSemComunicacao, which the catch below turns into PER727.
            serX = new LeituraSerial((byte) 38, 91);
            loja = new LeituraSerial((byte) 37, 3);
            tabelaAliquotas = new LeituraSerial((byte) 40, 9);
            tabelaANFs = new LeituraSerial((byte) 47, 9);
            tabelaPagamentos = new LeituraSerial((byte) 48, 15);
            cliche = new LeituraSerial((byte) 34, 5);
            statusUltOper = new LeituraSerial((byte) 30, 3);
            statusOperacional = new LeituraSerial((byte) 31, 1);
            contadores = new LeituraSerial((byte) 39, 15);
            numSerie = new LeituraSerial((byte) 45, 2);
            cgcie = new LeituraSerial((byte) 44, 3);
            // Unlike the others, this reading is built from a literal command string rather than a
            // byte code, and is refreshed only when rodapeCupomMemoriaFiscal marks it stale.
            versao = new LeituraSerial("460", 4);
            // Both readings use command 33 but are separate caches with separate staleness flags;
            // getLeituraDataAtual refreshes only dataHoraAtual.
            dataHoraAtual = new LeituraSerial((byte) 33, 1);
            flagHorarioVerao = new LeituraSerial((byte) 33, 1);

          // A serial number different from the stored one means the stored values belong to
          // another device, so the record is reinitialized before the new number is saved.
          if (!numSerie.getCampoString(0).equals(cmosImp.getNumSerie())) {
            cmosImp.iniciaCMOS();
            cmosImp.setNumSerie(numSerie.getCampoString(0));
          }

            // The readings were just filled by their constructors; marking them stale makes the
            // next access query the device again. getEstadoFiscal then checks the flags, and may
            // check the stored opening date, before the object is used.
            serX.setFlagAtualizacao(true);
            loja.setFlagAtualizacao(true);
            tabelaAliquotas.setFlagAtualizacao(true);
            tabelaANFs.setFlagAtualizacao(true);
            tabelaPagamentos.setFlagAtualizacao(true);
            statusUltOper.setFlagAtualizacao(true);
            statusOperacional.setFlagAtualizacao(true);
            contadores.setFlagAtualizacao(true);
            getEstadoFiscal();

        }
        catch (ExcecaoErroImpressora e) {
            // A printer failure closes the port so a later attempt can open it again, and reaches
            // the caller wrapped as PER727.
            portaSerial.fecharComunicacao();
            throw new ExcecaoPerifericos(this,"PER727",e);
        }
        catch (ExcecaoLocal e) {
          // A local storage failure becomes PER730, marked as not accepted and not resendable.
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(false);
          throw ee;
        }
    }

    /**
     * Opens the port again with the given settings and returns true; a port failure becomes
     * ExcecaoErroInicializacaoPeriferico PER107 instead of a false result.
     */
    protected boolean abrirComunicacao(String serial, String baudRate,
        String dataBits,
        String parity, String stopBits) throws
      ExcecaoErroInicializacaoPeriferico {
      try {
        portaSerial.abrirComunicacao(serial, baudRate, dataBits, parity, stopBits);
      }
      catch(ExcecaoPortaSerial e) {
        throw new ExcecaoErroInicializacaoPeriferico(this, "PER107", e);
      }
      return true;
    }

    public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora{
    }


    /**
     * Appends text to linhasNaoFiscais, the backslash-separated buffer that finalizaCupom sends
     * with the closing command, and counts each buffered line in numLNF. Null text is ignored.
     */
    private void bufferizaLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
       long estadoInicial = getEstadoFiscal();
       String mensagem1 = null, mensagem2 = null;

       int tamMax = getTamanhoMaximoLinhaTexto();
       if(!(texto == null)) {
          // Embedded newlines split the text into separate buffered lines: "AB\nCD" buffers "AB"
          // and then "CD", adding two to numLNF. A trailing newline buffers an empty last line.
          int i = texto.indexOf('\n');
          if (i != -1){
            bufferizaLinhaNaoFiscal(texto.substring(0,i));
            bufferizaLinhaNaoFiscal(texto.substring(i+1));
            return;
          }

            // Each line is cut to getTamanhoMaximoLinhaTexto characters before buffering.
            if (texto.length() > tamMax)
              texto = texto.substring(0,tamMax);

            // Lines are joined with a backslash because that is the field separator inside the
            // closing command; imprimeLinhaNaoFiscal removes backslashes from its text before
            // calling here.
            if (numLNF > 0)
                linhasNaoFiscais = linhasNaoFiscais+"\\"+texto;
            else
                linhasNaoFiscais = texto;

            numLNF++;
        }
    }


    /**
     * Ends the open non-fiscal document through finalizaCupom, with a cancellation banner as the
     * last buffered line so it goes out with the closing command.
     */
    public void cancelaCNF() throws ExcecaoErroImpressora {
      finalizaCupom("      ****  CUPOM CANCELADO  ****");
    }


    /**
     * Throws fiscal error 707 on every call; no command is sent.
     */
    public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
        throw new ExcecaoErroFiscal("707",-707);
    }

    /**
     * Cancels the open sale receipt: on a first attempt it sends any buffered lines and then the
     * "18" command, and it clears the stored subtotal discount afterwards.
     */
    public void cancelaCupomVenda() throws ExcecaoErroImpressora {
      byte[] comando;
      String cmd;
      int posicao = 0;
      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      if (flagReenvioComando) {
        // On a resend, a receipt that is no longer open (flag 4 not '1') sets posicao 1, so the
        // "18" command is not sent again.
        boolean cupomAberto = (statusOperacional.getCampoString(0).charAt(4) == '1');
        if (!cupomAberto)
          posicao = 1;
      }

       long estadoFiscal = getEstadoFiscal();
       // With state bit 0x20000 set, up to three buffered lines are sent first, in buffer order,
       // as separate "03" commands with a 3 s timeout.
       if((estadoFiscal & 0x20000L) != 0) {
         if (!linhasNaoFiscais.equals("")) {
           String delimitadores = "\\";
           StringTokenizer parser = new StringTokenizer(linhasNaoFiscais, delimitadores);
           for(int i=0; i<3 && parser.hasMoreTokens(); i++) {
             String descricao = parser.nextToken();
             if (descricao != "") {
               cmd = StringUtil.sprintf("03%s", new Object[]{descricao});
               comando = StringUtil.asciiToByteArray(cmd);
               envia(comando, 3000);
             }
           }
         }
       }

       // serX is marked stale because the cancel changes the day totals that later reads take from
       // it.
       if(posicao == 0) {
          comando = StringUtil.asciiToByteArray("18");
          serX.setFlagAtualizacao(true);
          statusUltOper.setFlagAtualizacao(true);
          envia(comando);
          posicao = 1;
        }
        try {
          // Clearing the stored subtotal discount means getLeituraTotaisVenda reports no discount
          // once the receipt is cancelled; a storage failure rolls back and surfaces as PER730.
          cmosImp.setDescontoSubtotal(0);
        }catch(ExcecaoLocal e) {
          try{cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee){}
          ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
          eee.setComandoAceito(false);
          eee.setPodeReenviar(false);
          throw eee;
        }
    }


    /**
     * Cancels the previous receipt by sending "02" followed by the text of statusUltOper field 1.
     * On a resend, it returns without sending when that field reads zero.
     */
    public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        if (flagReenvioComando && (statusUltOper.getCampoLong(1) == 0))
          return;

        serX.setFlagAtualizacao(true);
        // serX is marked stale because the cancel changes the totals, and the 7 s timeout is
        // longer than the default 5 s.
        byte[] comando = StringUtil.asciiToByteArray("02" + statusUltOper.getCampoString(1));
        envia(comando, 7000);
    }


    /**
     * Cancels an item, and its discount first when there is one. It compares the printer subtotal
     * with the one stored before the previous attempt to work out which steps already went
     * through. Each cancellation is also added to the stored cancelled-items total.
     */
    public void cancelaVendaProduto(String codigo, String descricao, String totalizador,
                                    CSIBigDecimal valorUnitario, CSIBigDecimal quantidade,
                                    CSIBigDecimal valorTotal, String unidade,
                                    CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
                                    String descrDesconto, int numItem) throws
      ExcecaoErroImpressora {

      byte[] comando;
      String cmd;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        long totalVenda = 0;
        long valorAntesReenvio = 0;
        long subtotal = 0;

        int posicao = 0;
        int numItemCMOS = 0;

  // The description is cut to the printer's limit before it can go into a "22" command.
  if(descricao.length() > getTamanhoMaximoDescricaoProduto())
    descricao = descricao.substring(0, getTamanhoMaximoDescricaoProduto());
        // On a resend, the subtotal now on the printer is compared with the subtotal stored before
        // the first attempt to choose where to restart.
        if (flagReenvioComando) {
          CSIDebug.println("Cancelamento reenviado");
          try {
            valorAntesReenvio = cmosImp.getValorAntesReenvio();
          }
          catch(ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
          }
          subtotal = statusUltOper.getCampoLong(1);
          CSIDebug.println("valorAntesReenvio = " + valorAntesReenvio + "\nsubtotal = " + subtotal);
          // Example with a stored 5000 and a 1.00 discount (100): a subtotal of 5000 gives posicao
          // 0 and everything is resent; 4900 gives posicao 1 and only the "15" step is resent; any
          // other subtotal gives posicao 2 and nothing is sent.
          if ( (subtotal) == (valorAntesReenvio))
              posicao = 0;
          else if (subtotal + valorDesconto.movePointRight(2).longValue() == valorAntesReenvio )
              posicao = 1;
          else
              posicao = 2;

          CSIDebug.println("* Subtotal :" + subtotal +
           "\n* ValorAntesReenvio:" + valorAntesReenvio);

          CSIDebug.println("* Posicao = " + posicao );
          valorAntesReenvio = subtotal;
        } else {
          CSIDebug.println("Cmd nao e' reenvio");
          // On a first attempt, the current subtotal is stored so a later resend can compare
          // against it. A printer error from the read stays resendable, while a storage error
          // becomes PER730.
          try {
            cmosImp.setValorAntesReenvio(statusUltOper.getCampoLong(1));
          } catch (ExcecaoLocal e) {
            try{cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee){}
            ExcecaoErroImpressora eee = null;
            if(e instanceof ExcecaoErroImpressora) {
              eee = (ExcecaoErroImpressora)e;
              eee.setPodeReenviar(true);
            }
            else {
              eee = new ExcecaoErroImpressora("PER730");
              eee.setPodeReenviar(false);
            }
            eee.setComandoAceito(false);
            throw eee;
          }
        }

        try {
          // The stored item count is needed only to check numItem when a discount is being
          // cancelled.
          numItemCMOS = cmosImp.getNumItemCupom();
        } catch (ExcecaoLocal e1) {
          ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
          eee.setComandoAceito(false);
          eee.setPodeReenviar(false);
          throw eee;
        }

        // With a discount, numItem must equal the stored item count unless it is -1, otherwise
        // PER761 is thrown. For example, after three items the count is 3: numItem 3 passes and
        // numItem 2 throws.
        if (valorDesconto.greater(CSIBigDecimal.getZero())) {
          if (numItem != numItemCMOS)
              if (numItem != -1)
                  throw new ExcecaoErroFiscal("PER761",-761);

          // From posicao 0, "16" with the discount in hundredths is sent, then the code falls
          // through to the "15" step. For example, a 1.00 discount on a 10.00 item sends "16100"
          // and then "151000".
          if (posicao == 0) {
            posicao = 1;
            if (valorDesconto.greater(CSIBigDecimal.getZero())) {
              cmd = "16" + valorDesconto.movePointRight(2).setScale(0, 4).longValue();
              comando = StringUtil.asciiToByteArray(cmd);
              envia(comando, 5000);

            }
          }

          if (posicao == 1) {

            cmd = "15" + valorTotal.movePointRight(2).setScale(0, 4).longValue();
            comando = StringUtil.asciiToByteArray(cmd);
            envia(comando, 2000);

          }

        } else {
          CSIDebug.println("Posicao = " + posicao );
          if (posicao == 0) {
            // Without a discount, only a first attempt sends anything. The item code keeps its
            // last 14 characters, so a 16-character code loses its first two. numItem -1 sends
            // "15" with the value, any other numItem sends "22" with code, description, value and
            // totalizer.
            String codItemImp = (codigo.length() > 14) ? codigo.substring(codigo.length() - 14) : codigo;
            if (numItem != -1)
              cmd = StringUtil.sprintf("22%s\\%s\\%ld\\%s", new Object[]{codItemImp, descricao, new Long(valorTotal.movePointRight(2).setScale(0, 4).longValue()), totalizador});
            else
             cmd = "15" + valorTotal.movePointRight(2).setScale(0, 4).longValue();

            comando = StringUtil.asciiToByteArray(cmd);
            envia(comando, 2000);
          }
        }

        try {
          serX.setFlagAtualizacao(true);
          statusUltOper.setFlagAtualizacao(true);
          // Unit price times quantity, minus the discount, each converted with longValue, is added
          // to the stored cancelled-items total that getLeituraTotalizadoresDiarios reports.
          long totalCancelado = (valorUnitario.multiply(quantidade)).longValue();
          long valorLiquido = totalCancelado - valorDesconto.longValue();

          long totalCancelamentosItens = cmosImp.getTotalCancelamentosItens();
          cmosImp.setTotalCancelamentosItens(totalCancelamentosItens + valorLiquido);
          cmos.setIndicadorPosicaoComando(2);
        }catch (ExcecaoErroImpressora e) {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("735");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
          throw ee;
        }
        catch (ExcecaoLocal e) {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(false);
          throw ee;
        } catch (ExcecaoNaoLocal e) {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(false);
          throw ee;
        }
    }




    /**
     * Clears the resend flag and then always throws ExcecaoComandoNaoSuportado; no command is
     * sent.
     */
    public void cortaCupom() throws ExcecaoComandoNaoSuportado {
        setFlagReenvio(false);
        throw new ExcecaoComandoNaoSuportado();
    }

    public void desabilita() throws ExcecaoPerifericos {

    }

    /**
     * Sends "67" with both dates as DDMMYY separated by a backslash. Years of 2000 and later lose
     * 2000, earlier ones lose 1900, so only two digits remain. The 300 s timeout allows for a long
     * printout.
     */
    public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal,
                                       boolean relatResumido) throws
       ExcecaoErroImpressora {
       byte[] comando;
       String cmd;
         setFlagReenvio(false);

        int anoInicial = dataInicial.getAno();
        anoInicial -= (anoInicial >= 2000) ? 2000 : 1900;
        int anoFinal = dataFinal.getAno();
        anoFinal -= (anoFinal >= 2000) ? 2000 : 1900;
        cmd = StringUtil.sprintf("67%02d%02d%02d\\%02d%02d%02d",
                                 new Object[]{
                                 new Integer(dataInicial.getDia()),
                                 new Integer(dataInicial.getMes()),
                                 new Integer(anoInicial),
                                 new Integer(dataFinal.getDia()),
                                 new Integer(dataFinal.getMes()),
                                 new Integer(anoFinal)});

        comando = StringUtil.asciiToByteArray(cmd);
        envia(comando, 300000);

    }

    /**
     * Sends "66" with both reduction numbers zero-padded to four digits, e.g. 5 and 12 give
     * "660005\0012", with a 300 s timeout.
     */
    public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal,
                                          boolean relatResumido) throws
       ExcecaoErroImpressora {
       byte[] comando;
       String cmd;
        setFlagReenvio(false);

        cmd = StringUtil.sprintf("66%04d\\%04d", new Object[]{new Integer(reducaoInicial), new Integer(reducaoFinal)});
        comando = StringUtil.asciiToByteArray(cmd);
        envia(comando, 300000);

    }

    /**
     * Sends "700" with a 30 s timeout and then waits 3 s more in delayRelatorio before returning.
     */
    public void emiteLeituraX() throws ExcecaoErroImpressora {
       byte[] comando;
        setFlagReenvio(false);
        comando = StringUtil.asciiToByteArray("700");
        envia(comando, 30000);
        delayRelatorio(3000);
    }

    /**
     * On a resend with the day already closed (flag 3 '0') it returns; otherwise it sends "090",
     * marks serX stale and waits 3 s after the printer answers.
     */
    public void encerraDia() throws ExcecaoErroImpressora {
       byte[] comando;
        boolean flagReenvioComando = getFlagReenvio();
        int posicao = 0;
        setFlagReenvio(false);

        if (flagReenvioComando) {
          if (statusOperacional.getCampoString(0).charAt(3) == '0')
            return;
        }

      serX.setFlagAtualizacao(true);
      comando = StringUtil.asciiToByteArray("090");
      envia(comando, 30000);
      delayRelatorio(3000);
    }

    /**
     * Command send with the default 5 s timeout. The three readings any command can change are
     * marked stale first, so leituraErro reads a fresh status. leituraErro throws the mapped error
     * and returns false only when the status could not be read, which is logged and treated as
     * success. The result is 0 in every case.
     */
    protected synchronized int envia(byte[] comando) throws
      ExcecaoErroImpressora {
        statusUltOper.setFlagAtualizacao(true);
        statusOperacional.setFlagAtualizacao(true);
        contadores.setFlagAtualizacao(true);
        portaSerial.envia(comando, 5000);
        if(!leituraErro())
          CSIDebug.println("ImpressoraFiscalNCR::envia() -> Erro lendo sts ultimo cmd! assumindo ok");

      return 0;
    }

    /**
     * Read path used when a reply is needed: the reply in portaSerial.resposta is copied into
     * saida and its length returned. No status check is made, and a reply longer than saida makes
     * System.arraycopy throw IndexOutOfBoundsException.
     */
    protected synchronized int envia(byte[] entrada, byte[] saida) throws
    ExcecaoErroImpressora {
        int tamResposta = portaSerial.envia(entrada, saida, 5000);
        System.arraycopy(portaSerial.resposta,0,saida,0, tamResposta);
        return tamResposta;
    }


    /**
     * On a resend, the document is closed again only while flag 7 still reads '1'; otherwise
     * posicao 1 skips the close.
     */
    public void finalizaCNF() throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      int posicao = 0;

      if (flagReenvioComando) {
        posicao = (statusOperacional.getCampoString(0).charAt(7) == '1')
          ? 0 : 1;
      }

      if(posicao==0)
        finalizaCupom("");
    }

    /**
     * Closes a non-fiscal sale document through finalizaCupom with no extra text line.
     */
    public void finalizaCNV() throws ExcecaoErroImpressora {
        finalizaCupom("");
    }

    public void finalizaCNV(String[] linhasImp) throws ExcecaoErroImpressora ,
       ExcecaoComandoNaoSuportado {
        finalizaCNV();
    }

    /**
     * Closes the linked document through finalizaCupom with no extra text line.
     */
    public void finalizaCV(boolean ultimoCV) throws
       ExcecaoErroImpressora {
      finalizaCupom("");
    }


    /**
     * Only records 0 for the next iniciaDia; nothing is sent to the printer now.
     */
    public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
        horarioVerao = 0;
    }

    /**
     * Closes the receipt with the message as its last text line, then clears the stored subtotal
     * discount. A storage failure is reported as accepted, because the closing command has already
     * been sent.
     */
    public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora {

        finalizaCupom(mensagem );
        try {
          cmosImp.setDescontoSubtotal(0);
        }catch(ExcecaoLocal e) {
          try{ cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee){}
          ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
          eee.setComandoAceito(true);
          eee.setPodeReenviar(false);
          throw eee;
        }
    }

    /**
     * Builds a bit set from status flags: flag 3 '0' gives 1. Flag 4 '0' gives the stored
     * non-fiscal type when flag 7 is '1', else 2. Otherwise the result is 4 plus a sale sub-state.
     * Bit 0x100 is added when the day is open and verificaPeriodoCritico holds.
     */
    public long getEstadoFiscal() throws ExcecaoErroImpressora {

        String flagsOperacionais = statusOperacional.getCampoString(0);
        if (flagsOperacionais.charAt(3) == '0') { // fechado
           estadoFiscal = 1L;
        }
        else if (flagsOperacionais.charAt(4) == '0') { //cupom finalizado
           try {
              // A storage failure while reading the document type becomes PER730, not accepted and
              // not resendable.
              long flagCNF = cmosImp.getTipoCNF();
              if (flagsOperacionais.charAt(7) == '1') {
                  estadoFiscal = flagCNF;
              } else {
                  estadoFiscal = 2L;
              }
           }catch(ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
           }
        }
        else {

            // Sale sub-state: flag 5 '0' adds 0x20000. Otherwise the received and registered
            // amounts decide: registered 1000 with received 500 adds 0x80000, with received 1000
            // or more adds 0x100000, and with received 0 adds 0x40000.
            estadoFiscal = 4L;
            long totalRecebido = statusUltOper.getCampoLong(2);
            long totalRegistrado = statusUltOper.getCampoLong(1);
            if (flagsOperacionais.charAt(5) == '0')
               estadoFiscal |= 0x20000L;
            else {
               if (totalRecebido > 0) {
                  estadoFiscal |= (totalRecebido >= totalRegistrado) ? 0x100000L
                	       : 0x80000L;

               } else
                  estadoFiscal |= 0x40000L;
            }
        }

        // dia aberto dentro do periodo critico
        if (flagsOperacionais.charAt(3) == '1' && verificaPeriodoCritico())
            estadoFiscal |= 0x100L;


        CSIDebug.println("ESTADO FISCAL:" + estadoFiscal);

        return estadoFiscal;
    }

    /**
     * Returns 0 without querying the printer.
     */
    public long getEstadoImpressora() {
        return 0x00;
    }


    /**
     * True once the reduction count in contadores field 0 exceeds 2050.
     */
    public boolean getEstaProximoLimiteReducao() throws
          ExcecaoErroImpressora {
        setFlagReenvio(false);
        return (contadores.getCampoInt(0) > 2050);
    }

    /**
     * Codes 1 to 9 map to serX fields 12 to 20, so "03" reads field 14, moved two places left; any
     * other code throws PER730.
     */
    public CSIBigDecimal getInformacaoANF(String codAcumulador) throws
        ExcecaoErroImpressora {
        int acum = Integer.parseInt(codAcumulador);
        if ((acum >= 1) && (acum <= 9)) {
            return serX.getCampoCSIBigDecimal(acum + 11).movePointLeft(2).setScale(2, 4);
        }

          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(false);
          throw ee;

    }


    /**
     * Codes 1 to 15 map to serX fields 64 to 78, so "12" reads field 75; any other code throws
     * fiscal error PER714.
     */
    public CSIBigDecimal getInformacaoFormaPagamento(String  codPagamento) throws
        ExcecaoErroImpressora {
        int codPgto = Integer.parseInt(codPagamento);

        if ((codPgto >= 1) && (codPgto <= 15)) {
            return serX.getCampoCSIBigDecimal(codPgto + 63).movePointLeft(2).setScale(2, 4);
        }

        throw new ExcecaoErroFiscal("PER714",-714);

    }

    /**
     * Forces a fresh command 33 read and parses DDMMYYhhmmss from the start of field 0; position
     * 12 holding 'V' sets horarioVeraoImpressora as a side effect.
     */
    public Data getLeituraDataAtual() throws ExcecaoErroImpressora {
        dataHoraAtual.setFlagAtualizacao(true);
        String dataHora = dataHoraAtual.getCampoString(0);

        int dia = Integer.parseInt(dataHora.substring(0, 2));
        int mes = Integer.parseInt(dataHora.substring(2, 4));
        int ano = Integer.parseInt(dataHora.substring(4, 6));
        // Two-digit years below 90 get 2000 added, all others 1900.
        ano += ((ano < 90) ? 2000 : 1900);

        int hora = Integer.parseInt(dataHora.substring(6, 8));
        int minuto = Integer.parseInt(dataHora.substring(8, 10));
        int segundo = Integer.parseInt(dataHora.substring(10, 12));
        horarioVeraoImpressora =  (dataHora.charAt(12) == 'V')? true: false;

        Data dataAtual = null;

        try {

           // An invalid date or time from the printer makes the Data or Hora constructor fail,
           // reported as PER730.
           dataAtual = new Data(dia, mes, ano, new Hora(hora, minuto, segundo));

        }catch(ExcecaoLocal e){
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(false);
          ee.setPodeReenviar(false);
          throw ee;
        }




        return dataAtual;
    }

    /**
     * Returns the stored opening date. When the stored value is still the sentinel day/month/year
     * checked below, the current printer date is used instead: one day earlier when flag 6 is '1'
     * or the day is closed (flag 3 '0'). That value is stored so later calls skip the printer.
     */
    public Data getLeituraDataUltimaAbertura() throws
       ExcecaoErroImpressora {
        Data dataUltAbert;
        String status = statusOperacional.getCampoString(0);
        try {
          dataUltAbert = cmosImp.getDataAbertura();
          if(dataUltAbert.getDia() == 1 && dataUltAbert.getMes() == 1
             && dataUltAbert.getAno() == 1900) {

            dataUltAbert = getLeituraDataAtual();
            if ((status.charAt(6) == '1') || (status.charAt(3) == '0')) {
               cmosImp.setDataAbertura(dataUltAbert.subtraiDias(1));
               return dataUltAbert.subtraiDias(1);
            } else {
               cmosImp.setDataAbertura(dataUltAbert);
               return dataUltAbert;
            }
          } else
             return dataUltAbert;
        }catch(ExcecaoLocal e) {
          // A failure rolls back the storage transaction; printer errors stay resendable, and
          // other failures become PER730.
          try{ cmosImp.rollbackTransaction();}catch(ExcecaoLocal  ee){}
          ExcecaoErroImpressora eee = null;
          if(e instanceof ExcecaoErroImpressora){
            eee = (ExcecaoErroImpressora)e;
            eee.setPodeReenviar(true);
          }else {
            eee = new ExcecaoErroImpressora("PER730");
            eee.setPodeReenviar(false);
          }
          eee.setComandoAceito(false);
          throw eee;
        }

    }

    /**
     * The cash register number is loja field 1, from the cached reading taken at construction
     * unless it was marked stale since.
     */
    public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
        return loja.getCampoInt(1);
    }

    /**
     * Reads serX field 1 from the cache, so it reflects the last time serX was refreshed.
     */
    public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
          int numCupom = serX.getCampoInt(1);
          return numCupom;
    }
    /**
     * Returns day sales per tax slot keyed by printer code. Slots 0-8 use the first letter of the
     * matching rate entry plus the slot number, and slots 9, 10 and 11 use "F", "I" and "N".
     * Values are the serX counts wrapped with scale 2.
     */
    public Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        int indice = 0;
        Map result = new Hashtable();
        byte[] aux = new byte[18];
        aux[1] = '0';
        aux[0] = '0';
        String chave = "";

        for (int i = 0; i < 12; i++) {
          indice = mapeiaIndiceEmTotalizador(i, 'V');
          long vendasDia = serX.getCampoLong(indice);
          // For i = 1 with a rate entry starting with 'T' the key is "T2"; a missing rate entry
          // makes charAt fail here.
          if(i<9)
            chave = "" + tabelaAliquotas.getCampoString(i).charAt(0) + "" + (i + 1);
          else if (i==9)
            chave = "F";
          else if (i==10)
            chave = "I";
          else if (i==11)
            chave = "N";

          result.put(chave, new CSIBigDecimal(vendasDia, 2));
        }
        return result;
    }


    /**
     * Returns day sales and tax for one tax code or for all of them. While a sale is open it also
     * returns the receipt's share, which is the day value minus the snapshot taken when the sale
     * began. Unknown codes throw PER714.
     */
    public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws
       ExcecaoErroImpressora {

        boolean todas = codTotalizador.equals("TodasTributacoes");
        CSIBigDecimal zero = CSIBigDecimal.getZero();
        int totalizador = -1;

        if (!todas) {
            totalizador = mapeiaTributacaoEmIndice(codTotalizador);

        if (totalizador == -1) {
              ExcecaoErroImpressora ee = new ExcecaoErroFiscal("PER714",-714);
              ee.setComandoAceito(false);
              ee.setPodeReenviar(false);
              throw ee;
            }
        }
        long vendasCupom = 0;
        long impostoCupom = 0;
        long vendasDia = 0;
        long impostoDia = 0;
        boolean emVenda;
        try {
            // getByteCampoString reads the cache without refreshing, so the status is refreshed by
            // this getCampoString call first.
            statusOperacional.getCampoString(0);
            emVenda = (statusOperacional.getByteCampoString(0, 4) == '1');
            for (int i = 0; i < 12; i++) {
                if (todas || (totalizador == i)) {
                    long vendasTrib = serX.getCampoLong(mapeiaIndiceEmTotalizador(i, 'V'));
                    long impostoTrib = (i < 9) ? serX.getCampoLong(mapeiaIndiceEmTotalizador(i, 'I')) : 0;
                    vendasDia += vendasTrib;
                    impostoDia += impostoTrib;
                    if (emVenda) {
                        // Receipt share equals current minus snapshot: a slot reading 15000 now
                        // against a snapshot of 12000 gives 3000 for this receipt.
                        vendasCupom += vendasTrib - cmosImp.getTotalVendasDiarias(i);
                        impostoCupom += impostoTrib - cmosImp.getTotalImpostoDiario(i);
                    }
              }
            }
        }catch(ExcecaoErroImpressora e1){throw e1;}
         catch(ExcecaoLocal e) {
            throw new ExcecaoErroImpressora("PER730");
        }


        InfoTotaisTributacao iTT =new InfoTotaisTributacao(new CSIBigDecimal(vendasCupom, 2).setScale(2,4),
                                                           new CSIBigDecimal(impostoCupom, 2).setScale(2,4),
                                                           new CSIBigDecimal(vendasDia, 2).setScale(2,4),
                                                           new CSIBigDecimal(impostoDia, 2).setScale(2,4));



        return  iTT;
    }

    /**
     * Returns the open receipt's sales, tax, cancellations and discounts (each current minus the
     * snapshot), plus the stored subtotal discount and the amount still owed. All figures stay
     * zero when no sale is open (flag 4 not '1').
     */
    public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws
          ExcecaoErroImpressora {
        setFlagReenvio(false);
        long valorReceber = 0;
        long totalCancelamentos = 0;
        long totalDescontos = 0;
        long descontoSubtotal = 0;
        long vendasCupom = 0;
        long vendasTributacao = 0;
        long impostoCupom = 0;
        int totalizador = -1;
        boolean todas;

        todas = codTotalizador.equals("TodasTributacoes");
        if(!todas) {
          totalizador = mapeiaTributacaoEmIndice(codTotalizador);
          if (totalizador == -1) {
            ExcecaoErroImpressora ee = new ExcecaoErroFiscal("PER714", -714);
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
          }
        }

        try {
          impostoCupom = 0;
          vendasCupom = 0;
          String status = statusOperacional.getCampoString(0);
          if(status.charAt(4) == '1') {
            for(int i=0; i<12; i++) {
              if(todas || totalizador == i) {
                vendasCupom += serX.getCampoLong(mapeiaIndiceEmTotalizador(i, 'V')) -
                    cmosImp.getTotalVendasDiarias(i);
                impostoCupom +=  ((i<9)? serX.getCampoLong(mapeiaIndiceEmTotalizador(i, 'I'))
                                  - cmosImp.getTotalImpostoDiario(i) : 0);
              }
            }
            // Cancellations and discounts use serX fields 48 and 49 minus the snapshot; the amount
            // owed is registered minus received, e.g. 10000 minus 6000 gives 4000.
            totalCancelamentos =  serX.getCampoLong(48) - cmosImp.getCancelamentoDiario();
            descontoSubtotal =  cmosImp.getDescontoSubtotal();
            totalDescontos = serX.getCampoLong(49) - cmosImp.getDescontoDiario();
            valorReceber = statusUltOper.getCampoLong(1) - statusUltOper.getCampoLong(2);
          }
        }catch(ExcecaoLocal e) {
          try{ cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee){}
          ExcecaoErroImpressora eee = null;
          if(e instanceof ExcecaoErroImpressora){
            eee = (ExcecaoErroImpressora)e;
            eee.setPodeReenviar(true);
          }else {
            eee = new ExcecaoErroImpressora("PER730");
            eee.setPodeReenviar(false);
          }
          eee.setComandoAceito(false);
          throw eee;
        }

        InfoTotaisVenda info = new InfoTotaisVenda(new CSIBigDecimal(vendasCupom,
                2).setScale(2,4),
                                                   new CSIBigDecimal(totalCancelamentos, 2).setScale(2,4),
                                                   new CSIBigDecimal(totalDescontos, 2).setScale(2,4),
                                                   new CSIBigDecimal(valorReceber, 2).setScale(2,4),
                                                   new CSIBigDecimal(impostoCupom, 2).setScale(2,4),
                                                   new CSIBigDecimal(descontoSubtotal, 2).setScale(2,4));


        return info;
    }

    /**
     * Returns day totals read from a freshly marked serX: sales, tax, discounts and cancellations,
     * plus the stored cancelled-items total and a cancelled-document count.
     */
    public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios(String
       codTotalizador) throws ExcecaoErroImpressora {

        long totalCancelamentosItens = 0;
        int idx=-1;

        serX.setFlagAtualizacao(true);
        boolean todas = codTotalizador.equalsIgnoreCase("TodasTributacoes");
        if (!todas) {
            idx = mapeiaTributacaoEmIndice(codTotalizador);
            if (idx == -1) {
                ExcecaoErroImpressora ee = new ExcecaoErroFiscal("PER714",
                  -714);
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }

        long vendasDia = 0;
        if (todas) {
            vendasDia = serX.getCampoLong(61);

            vendasDia += serX.getCampoLong(39);
            vendasDia += serX.getCampoLong(40);
            vendasDia += serX.getCampoLong(41);

        } else {
              vendasDia = serX.getCampoLong(mapeiaIndiceEmTotalizador(idx,'V'));
        }

        long impostoDia = (todas) ? serX.getCampoLong(62) : (
                          (idx < 9) ? serX.getCampoLong(mapeiaIndiceEmTotalizador(idx, 'I')) : 0);

        CSIDebug.println("vendas dia " + vendasDia + "... imposto dia" + impostoDia);

        long totalDescontos = serX.getCampoLong(49);
        long totalCancelamentos = serX.getCampoLong(48);
        try {
          totalCancelamentosItens = cmosImp.getTotalCancelamentosItens();
        } catch (ExcecaoLocal e) {
          throw new ExcecaoErroImpressora("PER730");
        }

        // The cancelled-document count is serX field 2 minus field 8.
        int numeroDocumentosCancelados = (serX.getCampoInt(2) -
                                        serX.getCampoInt(8));

        // Soma descontos e cancelamentos ao total de vendas do dia.
        if (todas) {
            vendasDia += totalDescontos ;
            vendasDia += totalCancelamentos;

        }
        InfoTotalizadoresDiarios info = new InfoTotalizadoresDiarios(new CSIBigDecimal(vendasDia,
                           2).setScale(2,4),
                           new CSIBigDecimal(totalCancelamentosItens,
                           2).setScale(2,4),
                           new CSIBigDecimal(totalDescontos,
                           2).setScale(2,4),
                           new CSIBigDecimal(totalCancelamentos,
                           2).setScale(2,4),
                           new CSIBigDecimal(impostoDia,
                           2).setScale(2,4),
                           numeroDocumentosCancelados,
                           0);
        return info;
    }

    /**
     * Builds global totals: serX fields 0 and 6 moved two places left, the cancellation counter
     * from field 2, the CRO counter from field 4 and the reduction count from contadores field 0.
     */
    public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais() throws
          ExcecaoErroImpressora {
      CSIBigDecimal gt, gtAnt;
      setFlagReenvio(false);
      gt = serX.getCampoCSIBigDecimal(0).movePointLeft(2);
      gtAnt = serX.getCampoCSIBigDecimal(6).movePointLeft(2);

      int numCanc = serX.getCampoInt(2);
      int numRed = contadores.getCampoInt(0);
      int numCRO = serX.getCampoInt(4);

        return new InfoTotalizadoresGlobais(gt.setScale(2,4), gtAnt.setScale(2,4), numRed, numCanc,0, numCRO);
    }

    public void habilita() throws ExcecaoPerifericos {
    }

    /**
     * Prints, buffers or drops one non-fiscal line, depending on the status snapshot and the open
     * document type. Buffered lines are printed by finalizaCupom with the closing command.
     */
    public void imprimeLinhaNaoFiscal(String texto) throws
    ExcecaoErroImpressora {

      // The status is captured on the first call after a document starts, when statusImpLNF was
      // cleared; later lines reuse that snapshot rather than re-reading after each send.
      if(statusImpLNF == null)
        statusImpLNF = statusOperacional.getCampoString(0);

        // Backslashes are removed because they separate command fields: "A\B" becomes "AB".
        int idx = texto.indexOf('\\');
        while (idx != -1) {
            texto = texto.substring(0, idx) + texto.substring(idx + 1);
            idx = texto.indexOf('\\');
        }

        // The "08" prefix plus text is cut to 40 characters, which leaves 38 for the text on
        // direct sends.
        String ln_nf = "08" + texto;
        if (ln_nf.length() > 40)
            ln_nf = ln_nf.substring(0, 40);

        long tipoCNF;
        try {
          tipoCNF = cmosImp.getTipoCNF();
        }catch(ExcecaoLocal e1){throw new ExcecaoErroImpressora("PER730");}

        // A line is dropped when flags 4 and 7 are both '0', when flag 4 is '1' and seven lines
        // are already buffered, or when the document type is 64 and eight lines are buffered.
        if (((statusImpLNF.charAt(4) == '0') && (statusImpLNF.charAt(7) == '0'))
           ||((statusImpLNF.charAt(4) == '1') && (numLNF>=7))
           ||((tipoCNF == 64L) &&
              ( numLNF >= 8))) {  //Verifica se a linha deve ser descartada
            return;
        }

        // Inside a sale or a type-64 document the line is kept for the closing command; otherwise
        // it is sent at once as "08" with a 2 s timeout.
        if (((tipoCNF == 64L)) ||
                ((statusImpLNF.charAt(4) == '1') )) { //Em venda
            bufferizaLinhaNaoFiscal(texto);
        } else {
            byte[] cmd = StringUtil.asciiToByteArray(ln_nf);
            envia(cmd, 2000);
        }
    }


    /**
     * Starts a non-fiscal report with "701", waits 2 s more, and stores type 8 so getEstadoFiscal
     * and imprimeLinhaNaoFiscal can see which document is open.
     */
    public void iniciaCNF(String[] codigosANF) throws
         ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        long estado;

        statusImpLNF = null;

        byte[] comando = StringUtil.asciiToByteArray("701");
        if (flagReenvioComando) {
            estado = getEstadoFiscal();
            // On a resend the command is sent again only when the state has bit 2, for example
            // state 2; other states return at once without storing the type.
            if ((estado & 2L) == 0){
                return;
            }
        }

        envia(comando, 20000);
        delayRelatorio(2000);

        try {
          cmosImp.setTipoCNF(8L);
        } catch(ExcecaoLocal e) {throw new ExcecaoErroImpressora("PER730");}
    }

    /**
     * Sends nothing: it stores type 64 in its own transaction, which makes imprimeLinhaNaoFiscal
     * buffer lines for finalizaCNV, and then pauses 500 ms.
     */
    public void iniciaCNV(String codFormaPagamento) throws
        ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        long estado;

        statusImpLNF = null;
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando) {
            estado = getEstadoFiscal();
            if ((estado & 0x40L) != 0)
                posicao = 1;
        }

        try{
          cmosImp.beginTransaction();
          cmosImp.setTipoCNF(64L);
          cmosImp.commitTransaction();
        }catch(ExcecaoLocal e) {
          try{ cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee){}
          ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
          eee.setComandoAceito(false);
          eee.setPodeReenviar(false);
          throw eee;
        }

        try {
            Thread.sleep(500);
        } catch (InterruptedException ex) {
        }
    }

    /**
     * Opens a sale receipt with no name or address.
     */
    public void iniciaCupomVenda(String identificacaoCliente) throws
         ExcecaoErroImpressora {
      iniciaCupomVenda (identificacaoCliente, "", "");
    }

    /**
     * Opens a sale receipt with a customer name but no address.
     */
    public void iniciaCupomVenda(String identificacaoCliente,
                                 String nomeCliente) throws
       ExcecaoErroImpressora {
      iniciaCupomVenda (identificacaoCliente, nomeCliente, "");
    }

    /**
     * Opens a sale receipt: it empties the line buffer, snapshots the day totals into storage and
     * sends "10" with the customer identification.
     */
    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco) throws
      ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();
      int posicao = 0;
      statusImpLNF = null;
      linhasNaoFiscais = "";
      numLNF = 0;
      setFlagReenvio(false);

      // The snapshot is taken before the resend check, so even a resend that finds the receipt
      // already open refreshes the stored totals.
      atualizaCMOSAntesVenda();

      if (flagReenvioComando){
        if (statusOperacional.getCampoString(0).charAt(4) == '1')
          return;
      }
      // The command ends with a backslash and a space after the identification; the name and
      // address are not sent.
      byte[] comando = StringUtil.asciiToByteArray("10" + identificacaoCliente + "\\ ");
      envia(comando, 5000);
    }


    /**
     * Opens a linked non-fiscal document with "04X0" and stores type 128.
     */
    public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor) throws
         ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        statusImpLNF = null;

        if (flagReenvioComando) {

            try {
               statusOperacional.setFlagAtualizacao(true);
                // On a resend, status is refreshed and the "04X0" command is skipped when flag 7
                // is no longer '0'.
                posicao = (statusOperacional.getCampoString(0).charAt(7) == '0') ? 0 :
                          1;
            }
            catch(ExcecaoLocal e) {
              try{ cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee){}
              ExcecaoErroImpressora eee = null;
              if(e instanceof ExcecaoErroImpressora){
                eee = (ExcecaoErroImpressora)e;
                eee.setPodeReenviar(true);
              }else {
                eee = new ExcecaoErroImpressora("PER730");
                eee.setPodeReenviar(false);
              }
              eee.setComandoAceito(false);
              throw eee;
            }
        }
        if (posicao == 0) {
            byte[] cmd = StringUtil.asciiToByteArray("04"+"X0");
            envia(cmd, 4000);
        }

        try{
          // A storage failure here is reported as accepted, because the printer command has
          // already gone out.
          cmosImp.setTipoCNF(128L);
        } catch (ExcecaoLocal e) {
          ExcecaoErroImpressora eee = new ExcecaoErroImpressora("PER730");
          eee.setComandoAceito(true);
          eee.setPodeReenviar(false);
          throw eee;
        }

    }

    /**
     * Opens the fiscal day with "01", the daylight-saving digit, the stored operator code and a
     * fixed "0", then stores the printer's current date as the opening date.
     */
    public void iniciaDia() throws ExcecaoErroImpressora {
        ExcecaoErroImpressora errImp = null;
        byte[] cmdInicioDia;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        String cmd;
        int posicao=0;

        // On a resend with flag 3 already '1', posicao 1 skips the command and only stores the
        // opening date.
        if (flagReenvioComando) {
          if (statusOperacional.getCampoString(0).charAt(3) == '1'){
            posicao = 1;
          }
        }

      flagHorarioVerao.setFlagAtualizacao(true);

        if(posicao==0) {

          // With no explicit choice, the printer's own daylight-saving flag from
          // getLeituraDataAtual decides the digit.
          if(horarioVerao == -1) {
              getLeituraDataAtual();
              horarioVerao = (horarioVeraoImpressora)? 1: 0;
          }

          try {
                   cmd = "01" + horarioVerao + "\\" +
                          cmosImp.getCodigoOperador() + "\\0";
          }catch (ExcecaoLocal e){
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
          }

          // Reset right after the command is built, so each explicit daylight-saving choice
          // applies to one day opening.
          horarioVerao = -1;
          cmdInicioDia = StringUtil.asciiToByteArray(cmd);

          // An error marked as accepted is kept and execution continues to store the date; any
          // other error is rethrown.
          try {
            envia(cmdInicioDia, 20000);
          }
          catch (ExcecaoErroImpressora e) {
            errImp = e;
            if (!e.getComandoAceito())
              throw e;
          }
          posicao = 1;
        }

        // A failure here rolls back storage; printer errors stay resendable, and other failures
        // become PER730.
        if(posicao==1) {
          try {
            cmosImp.setDataAbertura(getLeituraDataAtual());
          }
          catch(ExcecaoLocal e) {
            try{ cmosImp.rollbackTransaction();}catch(ExcecaoLocal  ee){}
            ExcecaoErroImpressora eee = null;
            if(e instanceof ExcecaoErroImpressora){
              eee = (ExcecaoErroImpressora)e;
              eee.setPodeReenviar(true);
            }else {
              eee = new ExcecaoErroImpressora("PER730");
              eee.setPodeReenviar(false);
            }
            eee.setComandoAceito(false);
            throw eee;
          }
        }
    }

    /**
     * Only records 1 for the next iniciaDia; nothing is sent now.
     */
    public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
      horarioVerao = 1;
    }

    /**
     * Only clears the resend flag; no table is written.
     */
    public void inicializaTabelaAliquotas() throws ExcecaoErroImpressora {
            setFlagReenvio(false);

    }

    /**
     * Closes the protocol port opened by the constructor.
     */
    public void liberaRecursos() {
       portaSerial.fecharComunicacao();
    }

    public void limpaErroPendente() {
    }

    /**
     * Runs the shared ImpressoraFiscal.main with this class name, the port from args[0] and fixed
     * 9600 baud, 8 data bits, no parity and 1 stop bit.
     */
    public static void main(String[] args) {
        System.out.println("impressora NCR");
        ImpressoraFiscal.main(new String []{"com.fensaro.devices.ncr.ImpressoraFiscalNCR", args[0], "9600" , "8", "N", "1"});
    }

    /**
     * Maps a tax code to a slot: "I" is 10, "F" is 9, "N" is 11, and "S" or "T" followed by a
     * number gives that number minus one, so "T03" is 2. Other letters give -1, while non-numeric
     * digits after S or T throw NumberFormatException.
     */
    private int mapeiaTributacaoEmIndice(String tributacao) {
        char tributacao0 = tributacao.charAt(0);
        switch (tributacao0) {
            case 'I':
                return 0x0A;
            case 'F':
                return 0x09;
            case 'N':
                return 0x0B;
            case 'S':
            case 'T':
                return Integer.parseInt(tributacao.substring(1)) - 1;
              default:
                  return -1;
        }

    }

    /**
     * Registers a payment with "25", the payment code and the amount in hundredths. Before
     * sending, it stores the received total so that a resend can tell whether the payment already
     * went through.
     */
    public void recebePagamento(String  codPagamento, CSIBigDecimal valorPago) throws
          ExcecaoErroImpressora {

        byte[] comando;
        String cmd;
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        if (flagReenvioComando) {
          long totalRecebido = statusUltOper.getCampoLong(2);
          try {
            long valorAntesReenvio = cmosImp.getValorAntesReenvio();

            // Example: stored 3000 received, paying 20.00 (2000), printer now shows 5000, so the
            // payment went through and nothing is sent. Any other total is stored and the command
            // is resent.
            if ((valorAntesReenvio + valorPago.movePointRight(2).longValue()) == totalRecebido)
              return;
            else
              cmosImp.setValorAntesReenvio(totalRecebido);
          }catch(ExcecaoLocal e) {
              ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
              ee.setComandoAceito(false);
              ee.setPodeReenviar(false);
              throw ee;
          }
        } else {
              try{
                cmosImp.setValorAntesReenvio(statusUltOper.getCampoLong(2));
              }catch(ExcecaoLocal e) {
                try{cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee){}
                ExcecaoErroImpressora eee = null;
                if(e instanceof ExcecaoErroImpressora){
                  eee = (ExcecaoErroImpressora)e;
                  eee.setPodeReenviar(true);
                }else {
                  eee = new ExcecaoErroImpressora("PER730");
                  eee.setPodeReenviar(false);
                }
                eee.setComandoAceito(false);
                throw eee;
              }
        }

        setFlagReenvio(false);
        // For code "01" and 20.00 the command is "2501\2000"; serX is marked stale so payment
        // totals are re-read.
        cmd = StringUtil.sprintf("25" + codPagamento +
                                 "\\%ld", new Object[]{new Long(valorPago.movePointRight(2).setScale(0, 4).longValue())});
        comando = StringUtil.asciiToByteArray(cmd);
        serX.setFlagAtualizacao(true);
        envia(comando, 2000);

    }

    public void reset() throws ExcecaoErroImpressora {
    }

    /**
     * Matches caller accumulator names against the printer's nine names. Matched codes are written
     * into codigos, and the names the printer lacks are returned; with no names given, it returns
     * every name the printer has.
     */
    public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws
        ExcecaoErroImpressora {

        CSIDebug.println("SINCRONIZANDO TABELA DE ANFS!!!");

        setFlagReenvio(false);
        String nomeAcum;
        String[] acumuladores = new String[10];
        boolean definidos[] = new boolean[10];

        // Only slots 0-8 are read; slot 9 stays undefined and null in both arrays.
        for (int i = 0; i < 9; i++){
            definidos[i] = (tabelaANFs.getCampoString(i) != null);
            acumuladores[i] = tabelaANFs.getCampoString(i);
        }
        Vector procurados = new Vector();

        Vector result = new Vector();

        // With an empty request, the defined printer names are returned in slot order.
        if (anfs.length == 0) {
            for (int i = 0; i <= 9; i++)
                if (definidos[i])
                    result.addElement(acumuladores[i]);

        } else {
            for (int k = 0; k < anfs.length; k++) {
                nomeAcum = anfs[k];
                // Names are compared uppercase and cut to 20 characters, but an unmatched name is
                // returned in its original form.
                String nomeAcumulador = nomeAcum.toUpperCase();
                if (nomeAcumulador.length()>20)
                  nomeAcumulador = nomeAcumulador.substring(0,20);
                int index = -1;

                CSIDebug.println("Procurando por " + nomeAcumulador );
                // The search stops at the first empty slot, and a later match replaces an earlier
                // one.
                for (int i = 0; i <= 9; i++){
                    if (acumuladores[i] == null)
                        break;

                    if ((definidos[i]) && (nomeAcumulador.equals(acumuladores[i].toUpperCase()))){
                        CSIDebug.println("achei " + acumuladores[i]);
                        index = i;
                    }
                }

                if (index == -1){
                    result.addElement(nomeAcum);
                } else {
                    // The code is the slot number plus one, zero-padded to two digits, so slot 2
                    // gives "03".
                    codigos[k] = StringUtil.completaString(""+(index+1), 2, '0', true);
                }
            }
        }

        String[] res = new String[result.size()];
        for (int i=0; i < res.length; i++)
          res[i] = (String)result.elementAt(i);

        return res;
    }


    /**
     * Same matching for payment methods against the printer's 15 names: codes are written into
     * codigos, and names not found are returned; an empty request returns all printer names.
     */
    public String[] sincronizaTabelaPagamentos(String[] formasPagamentos,
                                              boolean[] emiteComprovante,
                                              String[] codigos) throws
        ExcecaoErroImpressora {

      CSIDebug.println("SINCRONIZANDO TABELA DE PAGAMENTOS!!!");

        setFlagReenvio(false);

        int quantANFsVazios = 0;
        boolean naEntrada[] = new boolean[20];
        Vector procurados = new Vector();
        Vector result = new Vector();

        if (formasPagamentos.length == 0) {
            for (int i = 0; i < 15; i++){
                if (tabelaPagamentos.getCampoString(i) != null)
                    result.addElement((String)tabelaPagamentos.getCampoString(i));
            }
        } else {
            for (int f = 0; f < formasPagamentos.length; f++){
                String formaPagto = formasPagamentos[f];
                CSIDebug.println("Procurando por " + formaPagto);

                // Caller names are uppercased and trimmed before comparing with the uppercased
                // printer entries.
                String formaPagamento = formaPagto.toUpperCase().trim();
                int index = -1;
                for (int i = 0; i < 15; i++) {
                    if (tabelaPagamentos.getCampoString(i) == null)
                        break;
                    if (formaPagamento.equals(
                            tabelaPagamentos.getCampoString(i).toUpperCase())) {
                        index = i;
                        // Slot 0 gives "01" and slot 11 gives "12".
                        codigos[f] = "" +
                                     ((index < 9) ? "0" + (index + 1) : "" +
                                      (index + 1));
                        CSIDebug.println("Encontrei :" + formaPagto);
                    }
                }
                if (index == -1) {
                  result.addElement((String)formaPagto);
                }
            }
        }

        String[] res = (String[])(String[]) result.toArray(new String[] {});
        return res;
    }


    /**
     * Matches tax codes and rates against the printer rate table, writing printer codes into
     * codigos and returning the codes not found. Exempt, substituted and non-taxed codes ("I",
     * "F", "N") map straight to their letter. The caller's tributacoes array is uppercased in
     * place.
     */
    public String[] sincronizaTabelaTributacoes(String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos) throws
      ExcecaoErroImpressora {

        CSIDebug.println("SINCRONIZANDO TABELA DE TRIBUTACOES!!!");
        CSIBigDecimal[] auxTabelaAliquotas = new CSIBigDecimal[10];

        char[] tipos = new char[10];

        for (int i = 0; i < 9; i++){
          if (tabelaAliquotas.getCampoString(i) != null) {
            tipos[i] = tabelaAliquotas.getCampoString(i).charAt(0);
            // Each entry splits into a type letter and a rate moved two places left: "T1800" gives
            // type T and rate 18.00.
            auxTabelaAliquotas[i] = new CSIBigDecimal(tabelaAliquotas.getCampoString(i).substring(1)).movePointLeft(2);
          } else
            auxTabelaAliquotas[i] = null;
        }

        Vector v = new Vector();
        for (int i = 0; i < tributacoes.length; i++) {
            tributacoes[i] = tributacoes[i].toUpperCase();

            if (tributacoes[i].charAt(0) == 'I')
                codigos[i] = "I";
            else if (tributacoes[i].charAt(0) == 'F')
                codigos[i] = "F";
            else if (tributacoes[i].charAt(0) == 'N')
                codigos[i] = "N";
            else {
                int indTrib = -1;

                 CSIDebug.println("Procurando por "+aliquotas[i]
                 + "Tributacao "+ tributacoes[i]);
                 // Only entries of the same type letter whose rate equals the requested one match;
                 // the search stops at the first empty slot.
                 for (int j = 0; (j < 10) && (auxTabelaAliquotas[j] != null) && (indTrib == -1); j++){
                      if(tipos[j]!= tributacoes[i].charAt(0))
                           continue;
                     if (auxTabelaAliquotas[j].equals(aliquotas[i])){
                        CSIDebug.println("Encontrei!!");
                        indTrib = j;
                    }
                }

                if (indTrib != -1) {
                    // A match in slot 2 of type T gives "T3"; a miss sets codigos to null and adds
                    // the code to the result.
                    codigos[i] = StringUtil.sprintf("%c%d", new Object[]{new Character(tipos[indTrib]), new Integer(indTrib+1)});
                    CSIDebug.println("Codigo da impressora = " + codigos[i]);
                } else {
                    CSIDebug.println("Nao Encontrei!!");
                    v.addElement(tributacoes[i]);
                    codigos[i] = null;
                 }
            }
        }

        String[] result = new String[v.size()];
        for(int i = 0; i < result.length; i++)
          result[i] = (String)v.elementAt(i);

        return result;
    }

    /**
     * Adds an amount to a non-fiscal total: "04X" with the total number opens it, and "08Valor\"
     * with the amount in hundredths registers the value.
     */
    public void somaEmANF(String codANF, CSIBigDecimal valor) throws
        ExcecaoErroImpressora {
        int posicao = 0;

        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // On a resend: flag 7 '0' restarts from the open step, a zero subtotal restarts from the
        // value step, and any other subtotal sends nothing.
        if (flagReenvioComando) {
            statusOperacional.setFlagAtualizacao(true);
            statusUltOper.setFlagAtualizacao(true);

            if (statusOperacional.getCampoString(0).charAt(7) == '0')
                posicao = 0;
            else {
              if (statusUltOper.getCampoLong(1) == 0)
                posicao = 1;
              else
                posicao = 2;
            }
        }
        byte[] comando;
        if (posicao == 0) {
            int numANF = Integer.parseInt(codANF);
            // The number goes through parseInt, so code "03" sends "04X3".
            comando = StringUtil.asciiToByteArray("04" + "X" + numANF);
            envia(comando, 3500);
            posicao = 1;
        }
        if (posicao == 1) {
            CSIBigDecimal valor100 = valor.movePointRight(2).setScale(0,
                4);
            // 12.50 is sent as "08Valor\1250"; serX is marked stale because the non-fiscal totals
            // change.
            byte[] cmd = StringUtil.asciiToByteArray("08" +
                "Valor\\" + valor100.longValue());

            serX.setFlagAtualizacao(true);
            envia(cmd, 2000);

        }
    }


    /**
     * Totals the sale: an optional discount or surcharge command, then "14" with the net total,
     * then the discount is stored. The printer subtotal must equal totalVendas in hundredths,
     * otherwise PER735 is thrown before anything is sent.
     */
    public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto) throws
       ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        long subtotal = 0;
        long aux1 = 0;
        long aux2 = 0;
        long aux3 = 0;
        long estado = 0;

        subtotal = statusUltOper.getCampoLong(1);
        aux1 = subtotal;
        aux2 = totalVendas.movePointRight(2).setScale(0, 4).longValue();
        if(aux1 != aux2) {
          throw new ExcecaoErroFiscal("PER735", -735);
        }

        aux3 = totalVendas.movePointRight(2).longValue() -
               descontoTotal.movePointRight(2).longValue();

        // On a resend, state bit 0x40000 means only the storage step remains. Bit 0x20000 restarts
        // from the discount step, or from the total step when the subtotal already equals the net
        // amount. Any other state throws PER737.
        if (flagReenvioComando) {
          estado = getEstadoFiscal();
          if ((estado & 0x40000L) != 0) {
              posicao = 2;
          } else if ((estado & 0x20000L) != 0) {
              if (aux1 == aux2) {
                  posicao = 0;
              } else if (aux1 == aux3) {
                  posicao = 1;
              } else {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
                ee.setComandoAceito(false);
                ee.setPodeReenviar(false);
                throw ee;
              }
          } else {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER737");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
          }
        }

        if (posicao == 0) {
            byte[] comando;
            String cmd;
            // A positive discount sends "13" and a negative one sends "24", each with the absolute
            // amount in hundredths. Example: 100.00 with 5.00 off sends "13500" and then "149500";
            // a -2.00 discount sends "24200" and then "1410200".
            if (!descontoTotal.equals(CSIBigDecimal.getZero())) {
              CSIBigDecimal valorAcrescimo = descontoTotal.abs();
              Long valor = new Long(valorAcrescimo.movePointRight(2).longValue());
              cmd = descontoTotal.greater(CSIBigDecimal.getZero()) ?
                    StringUtil.sprintf("13%ld", new Object[]{valor}):
                    StringUtil.sprintf("24%ld", new Object[]{valor});

              comando = StringUtil.asciiToByteArray(cmd);
              envia(comando);
            }
            posicao = 1;
        }

        if (posicao == 1) {
            String cmd = StringUtil.sprintf("14" + "%ld",
                            new Object[]{new Long(totalVendas.subtract(descontoTotal).movePointRight(2).longValue())});
            byte[] comando;
            comando = StringUtil.asciiToByteArray(cmd);
            CSIDebug.println("Total" + totalVendas);

            envia(comando);
            posicao = 2;
        }

        // The discount is stored with longValue, without moving the point, and
        // getLeituraTotaisVenda reports it as the subtotal discount.
        if(posicao == 2 ) {
          try {
            cmosImp.setDescontoSubtotal(descontoTotal.longValue());
          } catch(ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
          }
        }
    }

    /**
     * Changes the operator: the code is zero-padded to six digits ("42" becomes "000042") and
     * compared numerically with loja field 2. A match returns at once; otherwise the code is
     * stored, and sent when the day is open.
     */
    public void trocaOperador(String codOperador) throws ExcecaoErroImpressora {
        String codigoOperador = "000000" + codOperador;
        codigoOperador = codigoOperador.substring(codigoOperador.length() -6 );
        try {
          if (Integer.parseInt(codigoOperador) ==  Integer.parseInt(loja.getCampoString(2)))
              return;

          cmosImp.setCodigoOperador(codigoOperador);
        }catch(ExcecaoLocal e) {
          try{ cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee ){}
          ExcecaoErroImpressora eee = null;
          if(e instanceof ExcecaoErroImpressora){
            eee = (ExcecaoErroImpressora)e;
            eee.setPodeReenviar(true);
          }else {
            eee = new ExcecaoErroImpressora("PER730");
            eee.setPodeReenviar(false);
          }
          eee.setComandoAceito(false);
          throw eee;
        }

        // "07" is sent with the unpadded code, and only while the day is open (flag 3 '1'); when
        // the day is closed the stored code is used by the next iniciaDia.
        if (statusOperacional.getCampoString(0).charAt(3) == '1') {
            try{
              byte[] comando =  StringUtil.asciiToByteArray("07"  + codOperador);
              envia(comando, 7000);
              }catch (ExcecaoErroImpressora e){
                // The error counts as accepted unless it was already pending before the command,
                // and is resendable unless it is fiscal.
                e.setComandoAceito(!e.getOcorreuAntes());
                e.setPodeReenviar(!(e instanceof ExcecaoErroFiscal));
                throw e;
            }
        }
    }

  /**
   * Read path with a caller-chosen timeout; LeituraSerial and leituraEPROM use it with 7 s. As
   * with the two-argument form, no status check is made, and a reply longer than saida makes
   * System.arraycopy throw.
   */
  protected synchronized int envia(byte[] entrada, byte[] saida, int timeOut) throws
      ExcecaoErroImpressora {
      int tamResposta = portaSerial.envia(entrada, saida, timeOut);
      System.arraycopy(portaSerial.resposta,0,saida,0, tamResposta);
      return tamResposta;
    }

    /**
     * Command send with a caller-chosen timeout; it marks the same three readings stale and runs
     * the same status check as the 5 s form.
     */
    protected synchronized int envia(byte[] comando, int timeOut) throws
      ExcecaoErroImpressora {
        statusUltOper.setFlagAtualizacao(true);
        statusOperacional.setFlagAtualizacao(true);
        contadores.setFlagAtualizacao(true);

        portaSerial.envia(comando, timeOut);
        if(!leituraErro())
          CSIDebug.println("ImpressoraFiscalNCR::envia() -> Erro lendo sts ultimo cmd! assumindo ok");

        return 0;
    }

    /**
     * Closes the current receipt or document with "190" plus the buffered lines, then empties the
     * buffer and sets the stored type to 0.
     */
    private void finalizaCupom(String msgFinalizacao) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);

        // On a resend, a state with bit 2 means the document is already closed, so nothing is
        // sent. The message is not buffered again, because a failed attempt leaves the buffer as
        // it was.
        if (flagReenvioComando) {
            statusOperacional.setFlagAtualizacao(true);
            statusUltOper.setFlagAtualizacao(true);
            long estado = getEstadoFiscal();
            if ((estado & 2L) != 0)
                return;
        } else
            bufferizaLinhaNaoFiscal(msgFinalizacao);

        // With "A" and "B" buffered the command is "190\A\B".
        String cmd = "190";
        if (linhasNaoFiscais.length() > 0)
            cmd = cmd + "\\" + linhasNaoFiscais;

        byte[] cmdFim = StringUtil.asciiToByteArray(cmd);
        envia(cmdFim, 7500);
        // The buffer, snapshot and count are reset only after a successful send, so a failure
        // leaves them ready for the resend.
        linhasNaoFiscais = "";
        statusImpLNF = null;
        numLNF = 0;
        try {
            cmosImp.setTipoCNF(0L);
        } catch (ExcecaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }




    /**
     * Lines waiting for the closing command, joined by backslashes; emptied by iniciaCupomVenda
     * and finalizaCupom.
     */
    private String linhasNaoFiscais = "";
    private LeituraSerial loja;
    public static final byte NECESSITA_REDUCAO = 0x06;
    /**
     * Number of lines in linhasNaoFiscais, checked against the discard limits in
     * imprimeLinhaNaoFiscal.
     */
    private int numLNF = 0;
    private LeituraSerial statusOperacional;
    private LeituraSerial statusUltOper;
    /**
     * Status snapshot for routing non-fiscal lines; null means the next line takes a new snapshot.
     */
    private String statusImpLNF;
    private LeituraSerial dataHoraAtual;
    /**
     * Set once vendeProduto passes its comment-line step, and kept across calls so a resend of the
     * same item can tell whether that step already ran.
     */
    private boolean linhaComentarioEnviada;
    private LeituraSerial numSerie;
    private LeituraSerial flagHorarioVerao;
    private LeituraSerial cliche;

    /**
     * Cached result of one read command, split into a fixed number of text fields. The typed
     * getters refresh it only when it was marked stale, so values can be older than the last
     * command unless a caller marks it first.
     */
    class LeituraSerial {

        private String[] camposLeitura;
        private byte[] saida;
        private int numCampos;
        private String tipoLeitura;
        private boolean atualizaLeitura;

        /**
         * The first read happens inside the constructor, so creating a reading needs an open port.
         */
        public LeituraSerial(String tipoLeitura, int numCampos) throws
              ExcecaoErroImpressora {
            saida = new byte[2000];
            atualizaLeitura = true;
            this.numCampos = numCampos;
            this.tipoLeitura = tipoLeitura;

            camposLeitura = new String[numCampos];
            for (int i = 0; i < numCampos; i++)
                camposLeitura[i] = null;

            atualiza();
        }

        /**
         * The byte code becomes decimal text, so 38 is sent as "38".
         */
        public LeituraSerial(byte tipoLeitura, int numCampos) throws
             ExcecaoErroImpressora {
            saida = new byte[2000];
            atualizaLeitura = true;
            this.numCampos = numCampos;
            this.tipoLeitura = "" + tipoLeitura;

            camposLeitura = new String[numCampos];
            for (int i = 0; i < numCampos; i++)
                camposLeitura[i] = null;

            atualiza();
        }


        /**
         * Sends the read command and returns the reply as text; any printer error becomes
         * ExcecaoErroImpressoraSemComunicacao, marked resendable.
         */
        private String performRead(String tipoLeitura) throws ExcecaoErroImpressora {
            String cmdLeitura;
            byte[] comando;
            int tamResposta;

            cmdLeitura = "" + tipoLeitura;
            comando = StringUtil.asciiToByteArray(cmdLeitura);
            try {
                tamResposta = envia(comando, saida, 7000);
            }catch(ExcecaoErroImpressora e) {
              ExcecaoErroImpressoraSemComunicacao ee = new ExcecaoErroImpressoraSemComunicacao();
              ee.setPodeReenviar(true);
              ee.setComandoAceito(false);
              throw ee;
            }

            return new String(saida, 0, tamResposta);
        }

        /**
         * Splits on backslashes into numCampos fields, with the last field taking the rest of the
         * text. For three fields, "A\B\C\D" gives "A", "B" and "C\D". Blank fields become null, as
         * do fields left over when separators run out. The first search starts at position 1.
         */
        public String[] decompoeLeitura(String leitura) throws ExcecaoErroImpressora {

            String[] fields = new String[numCampos];
            int firstChr = 0;
            int secChr = 0;
            int indice = 0;

            do {
                // o ultimo campo vai ate o fim da string
                secChr = (indice >= numCampos - 1) ? leitura.length() : leitura.indexOf("\\", ((firstChr > 0) ? firstChr : 1));

                if (secChr > 0) {
                    String descANF = leitura.substring(firstChr, secChr).trim();
                    fields[indice++] = (descANF.equals("")) ? null : descANF;
                    firstChr = secChr + 1;
                } else {
                    fields[indice] = null;

                }
            }while ((secChr > -1) && (indice <= numCampos - 1));

            return fields;
        }

        public String toString() {

            String indice="";
            String leitura = "*** Leitura Serial CMD:" + tipoLeitura + " ***\n\n";

            for (int i = 0; i < numCampos; i++) {
                indice = ((i < 10) ? "0" + i : "" + i);
                leitura += "#" + indice + " " + camposLeitura[i] + "\n";
            }

            leitura += "*****************************\n\n";

            return leitura;

        }

        /**
         * Reads the cache without refreshing and throws NullPointerException when the field is
         * null.
         */
        public char getByteCampoString(int indiceCampo, int indiceChr) {
            return camposLeitura[indiceCampo].charAt(indiceChr);
        }

        /**
         * Every typed getter refreshes first when the reading is marked stale, then returns the
         * cached field.
         */
        public String getCampoString(int indiceCampo) throws ExcecaoErroImpressora {
            atualiza();
            return camposLeitura[indiceCampo];
        }

        /**
         * A null or non-numeric field makes Long.parseLong throw NumberFormatException.
         */
        public long getCampoLong(int indiceCampo) throws ExcecaoErroImpressora {
            atualiza();
            return Long.parseLong(camposLeitura[indiceCampo]);
        }


        public int getCampoInt(int indiceCampo) throws ExcecaoErroImpressora {
            atualiza();
            return Integer.parseInt(camposLeitura[indiceCampo]);
        }


        public CSIBigDecimal getCampoCSIBigDecimal(int indiceCampo) throws ExcecaoErroImpressora {
            atualiza();
            return new CSIBigDecimal(camposLeitura[indiceCampo], 2);
        }

        public void setFlagAtualizacao(boolean flag) {
            atualizaLeitura = flag;
        }

        /**
         * Replaces all fields at once and clears the stale mark only after a successful read, so a
         * failed read leaves the reading stale.
         */
        private void atualiza() throws ExcecaoErroImpressora {
            if (atualizaLeitura) {
                String leitura = performRead(this.tipoLeitura);
                this.camposLeitura = decompoeLeitura(leitura);
                atualizaLeitura = false;
            }
        }
    }

    /**
     * Stores the day totals that receipt figures are measured against. All values are read from
     * serX before the transaction begins, so a read failure throws without leaving one open. The
     * item count and cancelled-items total are reset in the same commit.
     */
    private void atualizaCMOSAntesVenda() throws ExcecaoErroImpressora   {
      long i;
      long[] vendas = new long[12];
      long[] imposto = new long[12];
      for(i=0;i < 12; i++) {
        vendas[(int)i]=serX.getCampoLong(mapeiaIndiceEmTotalizador((int)i,'V'));
        imposto[(int)i]= ((i<9)?serX.getCampoLong(mapeiaIndiceEmTotalizador((int)i, 'I')) : 0);
      }

      try{
        cmosImp.beginTransaction();
        for(i=0;i < 12; i++) {
          cmosImp.setTotalVendasDiarias((int)i, vendas[(int)i]);
          cmosImp.setTotalImpostoDiario((int)i, imposto[(int)i]);
        }
        cmosImp.setNumItemCupom(0);
        cmosImp.setDescontoDiario(serX.getCampoLong(49));
        cmosImp.setCancelamentoDiario(serX.getCampoLong(48));
        cmosImp.setTotalCancelamentosItens(0);
        cmosImp.commitTransaction();
      }catch(ExcecaoLocal e) {
        try{cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee){}
        ExcecaoErroImpressora eee = null;
        if(e instanceof ExcecaoErroImpressora) {
          eee = (ExcecaoErroImpressora)e;
          eee.setPodeReenviar(true);
        }
        else {
          eee = new ExcecaoErroImpressora("PER730");
          eee.setPodeReenviar(false);
        }
        eee.setComandoAceito(false);
        throw eee;
      }
    }

    /**
     * Maps a slot to its serX field: sales slots 0-8 are 21-29 and 9-11 are 39-41, tax slots 0-8
     * are 52-60, and any other tax slot gives 0. Slot 3 gives 24 for sales and 55 for tax.
     */
    private int mapeiaIndiceEmTotalizador(int indice, char tipoTotalizador) {
        if(tipoTotalizador =='V') {
          if(indice < 9 )
            return indice + 21;
          else
           return indice + 30;
        }
        else
          return ((indice < 9)? indice + 52:0);
    }

    /**
     * True when the current date is exactly one day after the opening date and the current hour is
     * below 2. Both reads go to the printer, and the opening-date read may store a date.
     */
    private boolean verificaPeriodoCritico() throws ExcecaoErroImpressora{
      Data abertura = getLeituraDataUltimaAbertura();
      Data atual = getLeituraDataAtual();
      if( abertura == null) // Caso não tenha rodado o Iniciar dia na impressora alguma vez.
        return false;
      if(atual.subtraiDatas(abertura) == 1 && atual.getHora().getHoras() < 2)
        return true;
      else
        return false;
    }

    /**
     * Busy-waits by polling the clock until the given milliseconds pass, keeping the calling
     * thread running instead of sleeping.
     */
    private void delayRelatorio(int tempoEspera){
        long time = System.currentTimeMillis();
        long time2 = time;
        while(time2 < time + tempoEspera) {
          time2 =  System.currentTimeMillis();
        }
    }

    /**
     * Sends "05" with the first line cut to 8 characters, plus a backslash and the second line cut
     * to 40 when present. It goes straight to portaSerial with a 60 s timeout, so no status check
     * follows and no reading is marked stale. The caller's array is truncated in place.
     */
    public void autenticaDocumento(String[] linhas, double[] x, double[] y) throws
         ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        byte resposta[] = new byte[3000];
        byte[] comando;
        String cmd;

        if(linhas.length < 1)
          return;
        else {
          if(linhas[0].length() > 8)
            linhas[0] = linhas[0].substring(0,8);
          cmd = "05" + linhas[0];
       }

        if (linhas.length > 1) {
          if(linhas[1].length() > 40)
            linhas[1] = linhas[1].substring(0,40);
          cmd = cmd + "\\" + linhas[1];
        }
        comando = StringUtil.asciiToByteArray(cmd);
        portaSerial.envia(comando, 60000);
    }

    public void alinhaDocumento() throws
         ExcecaoErroImpressora {
    }

    /**
     * Returns the cached serial number from command 45.
     */
    public String getLeituraNumeroSerie() throws
         ExcecaoErroImpressora {
      return numSerie.getCampoString(0);
    }

    /**
     * Ignores the description and registers the payment through the two-argument form.
     */
    public void recebePagamento(String codPagamento, CSIBigDecimal valorPago,
                                String descrRecebimento) throws
      ExcecaoErroImpressora {
      recebePagamento(codPagamento,valorPago);
    }

    /**
     * Reads the cached date/time without refreshing it, unlike getLeituraDataAtual, and tests
     * position 12 for 'V'.
     */
    public boolean getHorarioVeraoAtivo() throws
          ExcecaoErroImpressora {
      String dataHora = dataHoraAtual.getCampoString(0);
      return (dataHora.charAt(12) == 'V');
    }

    /**
     * Reply buffer reused by every leituraEPROM call.
     */
    private byte[] respEPROM = new byte[2000];
    private LeituraSerial cgcie;
    /**
     * Formats a hundredths string as a right-justified amount of the given width, with ',' for
     * decimals and '.' for thousands; returns null when formatting throws.
     */
    private String formataValor(String val, int tam){
      CSIBigDecimal c = new CSIBigDecimal(val);
      String resposta = null;
      try {
      resposta = Formatador.justificarTexto(Formatador.formatarValor(c.movePointLeft(2), 2, ',', '.'), tam, false, ' ');
      }catch(Exception ex) {};
      return resposta;
    }
    /**
     * Turns DDMMYYhhmm text into "DD/MM/YY hh:mm" followed by 'V' when position 10 holds 'V', else
     * a space; the input needs at least 11 characters.
     */
    private String getFormatedDateTime(String data) {
      return data.substring(0,2) + "/" +
             data.substring(2,4) + "/" +
             data.substring(4,6) + " " +
             data.substring(6,8) + ":" +
             data.substring(8,10) +
             ((data.charAt(10)=='V')? "V":" ");
    }
    /**
     * Reads one fiscal-memory record with "46" and the record position. The first reply byte is
     * the record type, and fields start at byte 2, separated by backslashes.
     */
    private RetornoEPROM leituraEPROM(int posicao) throws
         ExcecaoErroImpressora{
      int n,i,idx,numCampos,tamResposta;
      byte[] comando, tmp;
      String cmdLeitura;
      RetornoEPROM ret = null;

      cmdLeitura = "46" + posicao;
      comando = StringUtil.asciiToByteArray(cmdLeitura);
      try {
                tamResposta = envia(comando, respEPROM, 7000);
      }catch(ExcecaoErroImpressora e) {
                ExcecaoErroImpressoraSemComunicacao ee = new ExcecaoErroImpressoraSemComunicacao();
                ee.setPodeReenviar(true);
                ee.setComandoAceito(false);
                throw ee;
      }

      ret = new RetornoEPROM();
      ret.tipo = respEPROM[0];

      numCampos = 0;
      // Field count depends on the record type: 11 for 'T', 4 for 'I' and 'B', 6 for 'C', 5 for
      // 'M' and 17 for 'V'. Any other type gives an empty array, and the report loops stop on type
      // -1.
      switch(respEPROM[0]){
        case 'T' :
          numCampos = 11;
          break;
        case 'I' :
          numCampos = 4;
          break;
        case 'C' :
          numCampos = 6;
          break;
        case 'M' :
          numCampos = 5;
          break;
        case 'B' :
          numCampos = 4;
          break;
        case 'V' :
          numCampos = 17;
          break;
      }

      ret.resposta = new String[numCampos];
      // Bytes are copied into a 40-byte buffer until the next backslash; the index then skips the
      // separator.
      idx = 2;
      n=0;
      tmp = new byte[40];
      if(numCampos > 0) {
        while(n < numCampos) {
          i=0;

          while(respEPROM[idx] != '\\' && idx < tamResposta)
            tmp[i++] = respEPROM[idx++];
          idx++;
          ret.resposta[n++] = new String(tmp, 0, i);
        }
      }

      return ret;

  }
  /**
   * Writes a fiscal-memory report for a date range. Memory records are read from position 1 until
   * type -1: header blocks are written to head.tmp and body.tmp, and in-range reduction blocks to
   * body.tmp. The two files are then joined into arquivo, head first.
   */
  public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial,
                                              Data dataFinal) throws
         ExcecaoErroImpressora {
      int qtdeRed,i,t;
      FileOutputStream logMF = null,logMFBody = null,logMFHead = null;
      File tmpHead,tmpBody;
      RetornoEPROM ret;
      String tributacao,dtInicial,dtFinal;
      String[] cgc = new String[3];
      String[] aliquota = new String[8];
      boolean cabecalhoBlocoReducoes;

      if (dataInicial.antesSemHora(dataFinal)){
          CSIDebug.println("salvaMemoriaFiscalArquivoData:: ERRO:data final anterior \u00e0 inicial!!");
          ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER998");
          throw e1;
      }
      // The temporary files are relative paths, so they are created in the working directory.
      tmpHead = new File("head.tmp");
      tmpBody = new File("body.tmp");
      try {
          logMFHead = new FileOutputStream(tmpHead);
          logMFBody = new FileOutputStream(tmpBody);
          logMF = new FileOutputStream(arquivo);
      }
      catch (IOException e) {
          e.printStackTrace();
          ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER999",
          e.getMessage());
          throw e1;
      }
      cabecalhoCupomMemoriaFiscal(tmpHead, logMFHead);
      // A final date at exactly 00:00 is moved to 23:59:59 so the whole last day is included.
      if(dataFinal.getHora().getHoras() == 0 && dataFinal.getHora().getMinutos() == 0)
        try {
        Hora h = new Hora(23, 59, 59);
        dataFinal.setHora(h);
      } catch(Exception ex){};

      // Both limits become DDMMYYhhmm text, the same layout as the record date in field 2, so
      // comparaDatas can compare them.
      dtInicial = convDataStr(dataInicial);
      dtFinal = convDataStr(dataFinal);
      i = 1;
      qtdeRed=0;
      String dataReducao = "";

            cabecalhoBlocoReducoes = false;
            CSIBigDecimal totalAcum = CSIBigDecimal.getZero();
            ret = null;
            legendaPresente = false;
      do {
        try{
          ret = leituraEPROM(i++);
        }catch(ExcecaoErroImpressora e1) {
          try{ logMF.close();}catch(IOException e5) {System.out.println("Erro no close()");}
           arquivo.delete();
          throw e1;
        }
        if(ret.resposta != null && ret.tipo != -1) {
        dataReducao = ret.resposta[2];
        switch(ret.tipo){
        // A 'C' record closes the running total of the previous block and writes its
        // identification block to both temporary files.
        case 'C' :
            cabecalhoBlocoReducoes = false;
            linhaTotalizacaoMemoriaFiscal(arquivo, logMF, totalAcum);
            totalAcum = CSIBigDecimal.getZero();
          cgc[0] = ret.resposta[0] + " "+ getFormatedDateTime(ret.resposta[2]) + " " + ret.resposta[1];
          cgc[1] = ret.resposta[3];
          cgc[2] = ret.resposta[4]+"\n";
          blocoCGCIEMemoriaFiscal(tmpHead, logMFHead, cgc);
          blocoCGCIEMemoriaFiscal(tmpBody, logMFBody, cgc);
          break;
        // A 'T' record replaces the eight rate labels used by later reduction blocks, e.g. "01800"
        // becomes "018,00".
        case 'T':
          for(t=0;t < 8; t++) {
            tributacao = ret.resposta[3+t];
            tribMF[t] = tributacao.substring(0,3)+","+tributacao.substring(3,5);
          }
          break;
        // A 'V' record outside the range is skipped; otherwise its gross value is added to the
        // total, counted, and written to body.tmp.
        case 'V' :
          if(comparaDatas(dataReducao,dtInicial) < 0 ||
             comparaDatas(dataReducao,dtFinal) > 0)
            break;
            CSIBigDecimal valorTotal = new CSIBigDecimal(ret.resposta[3]);
            totalAcum = totalAcum.add(valorTotal);
          qtdeRed++;
          blocoReducaoMemoriaFiscal(tmpBody, logMFBody, ret);
          break;
        }
        }
      } while(ret.tipo != -1);
      // With no reduction in range, the temporary files are closed and deleted and PER998 is
      // thrown.
      if(qtdeRed == 0) {
        try{ logMFBody.close(); logMFHead.close(); }catch(IOException e5){System.out.println("Erro no close()");}
        tmpHead.delete();
        tmpBody.delete();
        CSIDebug.println("salvaMemoriaFiscalArquivoData:: ERRO:Nenhuma redu\u00e7\u00e3o dentro do intervalo requisitado.");
        ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER998");
        throw e1;
      }
      linhaTotalizacaoMemoriaFiscal(tmpBody, logMFBody, totalAcum);
      rodapeCupomMemoriaFiscal(tmpBody, logMFBody);
      // The head is copied byte by byte, then the body, then the temporary files are deleted; an
      // I/O error here is only logged.
      try {
        logMFBody.close();
        logMFHead.close();
        FileInputStream head = new FileInputStream(tmpHead);
        FileInputStream body = new FileInputStream(tmpBody);
        int rd;
        do {
          rd = head.read();
          if(rd != -1)
            logMF.write(rd);
        }while(rd != -1);
        do {
          rd = body.read();
          if(rd != -1)
            logMF.write(rd);
        }while(rd != -1);
        head.close();
        body.close();
        logMF.close();
        tmpHead.delete();
        tmpBody.delete();
      }catch(IOException e2)
      {System.out.println("salvaMemoriaFiscalArquivoData::Erro no close");}
  }

  /**
   * Same report as salvaMemoriaFiscalArquivoData, but it selects reduction records by the number
   * in their field 0, and arquivo is opened only when the temporary files are joined.
   */
  public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial,
                                               int reducaoFinal) throws
        ExcecaoErroImpressora {
      int i,t;
      FileOutputStream logMF = null,logMFBody = null,logMFHead = null;
      File tmpHead,tmpBody;
      RetornoEPROM ret;
      String tributacao;
      String[] cgc = new String[3];
      String[] aliquota = new String[8];
      boolean cabecalhoBlocoReducoes;

      // Rejects a start above the end, a negative start, or a start above the current reduction
      // count with PER998.
      if(reducaoInicial > reducaoFinal || reducaoInicial < 0
         || reducaoInicial > contadores.getCampoInt(0)) {
        CSIDebug.println("salvaMemoriaFiscalArquivoReducao:: ERRO reducaoInicial = "+reducaoInicial+" reducaoFinal="+reducaoFinal);
        ExcecaoErroImpressora e1 = new ExcecaoErroImpressora("PER998");
        throw e1;
      }
      tmpHead = new File("head.tmp");
      tmpBody = new File("body.tmp");
      try {
          logMFHead = new FileOutputStream(tmpHead);
          logMFBody = new FileOutputStream(tmpBody);
      }
      catch (IOException e) {
          e.printStackTrace();
          throw new ExcecaoErroImpressora("PER999");
      }
      cabecalhoCupomMemoriaFiscal(tmpHead, logMFHead);
      int contRed = 0;
      i = 1;

            cabecalhoBlocoReducoes = false;
            CSIBigDecimal totalAcum = CSIBigDecimal.getZero();
            ret = null;
            legendaPresente = false;
      do {
        try {
          ret = leituraEPROM(i++);
        }catch(ExcecaoErroImpressora e) {
          try{ if (logMF != null) logMF.close(); }catch(IOException e2){System.out.println("Erro no close()");}
          arquivo.delete();
          throw e;
        }
        if(ret.resposta != null && ret.tipo != -1) {
        contRed = Integer.parseInt(ret.resposta[0]);
        switch(ret.tipo){
        case 'C' :
            cgc[0] = ret.resposta[0] + " "+ getFormatedDateTime(ret.resposta[2])+" " + ret.resposta[1];
            cgc[1] = ret.resposta[3];
            cgc[2] = ret.resposta[4]+"\n";
            legendaPresente = false;
            blocoCGCIEMemoriaFiscal(tmpHead, logMFHead, cgc);
            blocoCGCIEMemoriaFiscal(tmpBody, logMFBody, cgc);
            cabecalhoBlocoReducoes = false;
            totalAcum = CSIBigDecimal.getZero();
          break;
        case 'T':
          for(t=0;t < 8; t++) {
            tributacao = ret.resposta[3+t];
            tribMF[t] = tributacao.substring(0,3)+","+tributacao.substring(3,5);
          }
          break;
       case 'V' :
          // Records numbered from reducaoInicial - 1 to reducaoFinal are kept: for 5 to 7, records
          // 4 to 7 pass.
          if(contRed < reducaoInicial-1 || contRed > reducaoFinal)
            break;
          CSIBigDecimal valorTotal = new CSIBigDecimal(ret.resposta[3]);
          totalAcum = totalAcum.add(valorTotal);
          blocoReducaoMemoriaFiscal(tmpBody, logMFBody, ret);
          break;
        }
        }
      } while(ret.tipo != -1);
      linhaTotalizacaoMemoriaFiscal(tmpBody, logMFBody, totalAcum);
      rodapeCupomMemoriaFiscal(tmpBody, logMFBody);
      try{
        logMFBody.close();
        logMFHead.close();
        logMF = new FileOutputStream(arquivo);
        FileInputStream head = new FileInputStream(tmpHead);
        FileInputStream body = new FileInputStream(tmpBody);
        int rd;
        do {
          rd = head.read();
          if(rd != -1)
            logMF.write(rd);
        }while(rd != -1);
        do {
          rd = body.read();
          if(rd != -1)
            logMF.write(rd);
        }while(rd != -1);
        logMF.close();
        body.close();
        head.close();
        tmpHead.delete();
        tmpBody.delete();
      }catch(IOException e2) {System.out.println("salvaMemoriaFiscalArquivoReducao::Erro no close()");}

  }

  /**
   * Rate labels from the last 'T' record, printed in pairs by blocoReducaoMemoriaFiscal.
   */
  String[] tribMF = new String[8];
    private LeituraSerial versao;

    /**
     * Replaces each of the first 16 digits of the grand total with the symbol in the switch; other
     * characters are dropped, and fewer than 16 characters make charAt throw.
     */
    private String codificaGT(String gt) {
    String codGT = "";
    for(int i=0;i < 16; i++) {
      switch(gt.charAt(i)) {
      case '0' : codGT += "$"; break;
      case '1' : codGT += "!"; break;
      case '2' : codGT += "\"";break;
      case '3' : codGT += "%"; break;
      case '4' : codGT += "#"; break;
      case '5' : codGT += "&"; break;
      case '6' : codGT += "*"; break;
      case '7' : codGT += "("; break;
      case '8' : codGT += ")"; break;
      case '9' : codGT += "?"; break;
      }
    }
    return codGT;
  }

  /**
   * Reorders DDMMYY... into YYMMDD... with a century prefix so string order matches time order.
   * Two-digit years above 90 get "19" and the rest "20", and the remainder such as hhmm is kept.
   */
  private int comparaDatas(String data1, String data2) {
    String dt1 = (Integer.parseInt(data1.substring(4,6)) > 90)?"19":"20";
    dt1 = dt1+data1.substring(4,6)+data1.substring(2,4)+data1.substring(0,2)+data1.substring(6);
    String dt2 = (Integer.parseInt(data2.substring(4,6)) > 90)?"19":"20";
    dt2 = dt2+data2.substring(4,6)+data2.substring(2,4)+data2.substring(0,2)+data2.substring(6);
    return dt1.compareTo(dt2);
  }

  /**
   * Builds DDMMYYhhmm from a Data, with the year taken modulo 100.
   */
  private String convDataStr(Data dt) {
    String data;
    data = StringUtil.sprintf("%02d%02d%02d%02d%02d", new Object[]{new Integer(dt.getDia()),
    new Integer(dt.getMes()), new Integer(dt.getAno()%100), new Integer(dt.getHora().getHoras()),
    new Integer(dt.getHora().getMinutos())});
    return data;
  }

  /**
   * Writes a separator, the column heading and the three identification lines. On I/O failure the
   * stream is closed, the given file is deleted and PER999 is thrown.
   */
  private void blocoCGCIEMemoriaFiscal(File arquivo, FileOutputStream logMF, String[] cgc) throws ExcecaoErroImpressora {
    int t;
    try {
      logMF.write("=========================================\n\n".getBytes());
      logMF.write("RED.   DATA   HORA    CRO.\n".getBytes());
      for(t=0;t < 3; t++)
        logMF.write((cgc[t]+"\n").getBytes());
    }
    catch (IOException e) {
      System.out.println("Erro de IO "+e.getMessage());
      try {
          logMF.close();
      }catch (IOException e2){System.out.println("blocoCGCIEMemoriaFiscal::Erro no close()");}
      arquivo.delete();
      e.printStackTrace();
      throw new ExcecaoErroImpressora("PER999",e.getMessage());
    }
  }
  /**
   * Makes the reduction legend print once per block; the reports reset it at the start, and the
   * reduction report also resets it on each 'C' record.
   */
  private boolean legendaPresente = false;

  private void blocoReducaoMemoriaFiscal(File arquivo, FileOutputStream logMF, RetornoEPROM ret) throws ExcecaoErroImpressora {
    int t;
    try {
      if(!legendaPresente)  {
        legendaPresente = true;
        logMF.write("RED.   DATA   HORA   CRO.         V.BRUTA\n".getBytes());
        logMF.write("=========================================\n\n".getBytes());
      }

      logMF.write((ret.resposta[0] + " " + getFormatedDateTime(ret.resposta[2])+ "  " + ret.resposta[1] + formataValor(ret.resposta[3], 15) +"\n").getBytes());
      logMF.write(("CANC="+formataValor(ret.resposta[4],15)+" DESC="+formataValor(ret.resposta[5],15)+"\n").getBytes());
      logMF.write(("F="+formataValor(ret.resposta[6],12)+" I="+formataValor(ret.resposta[7],10)+" N="+formataValor(ret.resposta[8],11)+"\n").getBytes());
      for(t=0;t < 8; t+=2)
        logMF.write((tribMF[t]+"%="+formataValor(ret.resposta[9+t],12)+" "+tribMF[t+1]+"%="+formataValor(ret.resposta[9+1+t], 12)+"\n").getBytes());
      logMF.write("-----------------------------------------\n".getBytes());
    }
    catch (IOException e) {
      System.out.println("Erro de IO"+e.getMessage());
      try{ logMF.close();}catch(IOException e2){System.out.println("blocoReducaoMemoriaFiscal::Erro no close()");}
      arquivo.delete();
      e.printStackTrace();
      throw new ExcecaoErroImpressora("PER999",e.getMessage());
    }
  }
  /**
   * Writes the header: up to five non-null cliche lines, the two fields of reading 44, and the
   * current time followed by the date, split from the getFormatedDateTime text at positions 9 and
   * 0.
   */
  private void cabecalhoCupomMemoriaFiscal(File arquivo, FileOutputStream logMF) throws ExcecaoErroImpressora {
    int n;
    try {
      for(n=0;n < 5; n++) {
        if(cliche.getCampoString(n) != null)
          logMF.write((cliche.getCampoString(n)+"\n").getBytes());
      }
      logMF.write((cgcie.getCampoString(0) + cgcie.getCampoString(1)+"\n").getBytes());
      dataHoraAtual.setFlagAtualizacao(true);
      String dthr = getFormatedDateTime((dataHoraAtual.getCampoString(0)+"\n"));
      logMF.write((dthr.substring(9,15) + " "+ dthr.substring(0,9) + " COO:?????? GNF:??????\n").getBytes());
      logMF.write("     LEITURA DA MEMORIA FISCAL\n\n".getBytes());
    }
    catch (IOException e) {
      System.out.println("Erro de IO "+e.getMessage());
      try { logMF.close(); }catch(IOException e2){ System.out.println("cabecalhoCupomMemoriaFiscal::Erro no close()");}
      e.printStackTrace();
      arquivo.delete();
      throw new ExcecaoErroImpressora("PER999",e.getMessage());
    }
  }
  /**
   * Writes the total only when it is above zero; a formatting failure leaves the text empty.
   */
  private void linhaTotalizacaoMemoriaFiscal(File arquivo, FileOutputStream logMF, CSIBigDecimal valorAcum) throws ExcecaoErroImpressora {
    String total = "";
    try {
      total = "TOTAL:"+Formatador.justificarTexto(Formatador.formatarValor(
      valorAcum.movePointLeft(2),2,',','.'),35,false,' ') + "\n\n";
    }catch(Exception ex){}
    if(valorAcum.greater(CSIBigDecimal.getZero()) ) {
      try {
        logMF.write("                     ====================\n".getBytes());
        logMF.write(total.getBytes());
      }catch(IOException e) {
        try { logMF.close(); }catch(IOException e2){ System.out.println("linhaTotalizacaoMemoriaFiscal::erro no close().");}
        arquivo.delete();
        throw new ExcecaoErroImpressora("PER999",e.getMessage());
      }
    }
  }
 /**
  * Writes the footer: firmware version from versao field 3 split into two-digit parts, register,
  * store and operator from loja, and the time and date, followed by the encoded grand total from a
  * fresh serX read.
  */
 private void rodapeCupomMemoriaFiscal(File arquivo, FileOutputStream logMF) throws ExcecaoErroImpressora {
   versao.setFlagAtualizacao(true);
    try {
      logMF.write(("NCR ECF-IF-03-02"+" V:"+versao.getCampoString(3).substring(0,2)+"."+versao.getCampoString(3).substring(2,4)+" FAB:"+versao.getCampoString(0)+"\n").getBytes());
      logMF.write(("ECF:"+ loja.getCampoString(1)+ " LJ:" + loja.getCampoString(0)+ " OP:"+loja.getCampoString(2)+"\n").getBytes());
      serX.setFlagAtualizacao(true);
      dataHoraAtual.setFlagAtualizacao(true);
      String dthr = getFormatedDateTime(dataHoraAtual.getCampoString(0));
      logMF.write((dthr.substring(9,15)+ " " + dthr.substring(0,9)+ codificaGT( serX.getCampoString(0))).getBytes());
   }
   catch(IOException e) {
    try { logMF.close(); }catch(IOException e2){System.out.println("rodapeCupomMemoriaFiscal::Erro no close()");}
     arquivo.delete();
     throw new ExcecaoErroImpressora("PER999",e.getMessage());
   }
 }
  /**
   * Registers one item in up to three steps: the "11" sale command, a comment line with the rest
   * of a 60-character description, and an optional "12" item discount. A resend compares the
   * printer subtotal with the one stored before the first attempt to skip steps already done.
   */
  public void vendeProduto(String codigo, String descricao, String totalizador,
                           CSIBigDecimal valorUnitario,
                           CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
                           String unidade, CSIBigDecimal reducaoBase,
                           CSIBigDecimal valorDesconto, String descrDesconto,
                           int layoutLinhaVenda) throws ExcecaoErroImpressora {

          boolean flagReenvioComando = getFlagReenvio();

          totalizador.charAt(0);
          int indiceTotalizador = 0;
          long subtotal = 0;
          long subtotalCMOS = 0;
          long totalVenda = 0;
          long valorAntesReenvio = 0;
          setFlagReenvio(false);

          int posicao = 0;

          if (flagReenvioComando) {
              CSIDebug.println("Reenviando venda...");

            try {
              valorAntesReenvio = cmosImp.getValorAntesReenvio();
            }catch(ExcecaoLocal e) {
              ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
              ee.setComandoAceito(false);
              ee.setPodeReenviar(false);
              throw ee;
            }
            subtotal = statusUltOper.getCampoLong(1);

            CSIDebug.println("valorAntesReenvio = "+valorAntesReenvio+"\nsubtotal = "+subtotal);
            // Example: stored 1000, item 2.50, no discount. A subtotal of 1000 resends everything.
            // A subtotal of 1250 gives posicao 1, or 3 when the comment step already ran, in which
            // case nothing is sent. With a 0.50 discount and subtotal 1200, posicao is 3.
            if (valorAntesReenvio == subtotal)
              posicao = 0;
            else if (subtotal == (valorAntesReenvio + valorTotal.movePointRight(2).longValue())) {
                posicao = (linhaComentarioEnviada)? 2 : 1;
            }
            if (subtotal == (valorAntesReenvio + valorTotal.movePointRight(2).longValue() -
                             valorDesconto.movePointRight(2).longValue()))
              posicao = (valorDesconto.equals(CSIBigDecimal.getZero())
               && (!linhaComentarioEnviada))? 1 : 3;

            valorAntesReenvio = subtotal;
          }else {
              try{
                  cmosImp.setValorAntesReenvio(statusUltOper.getCampoLong(1));
              }catch(ExcecaoLocal e) {
                  try{cmosImp.rollbackTransaction();}catch(ExcecaoLocal ee){}
                  ExcecaoErroImpressora eee = null;
                  if(e instanceof ExcecaoErroImpressora) {
                    eee = (ExcecaoErroImpressora)e;
                    eee.setPodeReenviar(true);
                  }
                  else {
                    eee = new ExcecaoErroImpressora("PER730");
                    eee.setPodeReenviar(false);
                  }
                  eee.setComandoAceito(false);
                  throw eee;
              }
          }

          // Reset only after posicao is chosen, and set again once the comment step runs, so a
          // failure in the discount step leaves it true for the resend.
          linhaComentarioEnviada = false;
          String cmd;
          byte[] comando;
          String codItemImp = (codigo.length() > 14) ? codigo.substring(codigo.length() - 14) : codigo;

          if (posicao == 0) {
              String descricaoCmd;
              if (descricao.length() > getTamanhoMaximoDescricaoProduto())
                descricaoCmd = descricao.substring(0, getTamanhoMaximoDescricaoProduto());
              else
                descricaoCmd = descricao;

                // Quantity, unit price and the total in hundredths are sent with ',' in place of
                // '.', so quantity 1.5 becomes "1,5".
                cmd = StringUtil.sprintf("11%s\\%s\\%s\\%s\\%s\\%s", new Object[]{ codItemImp , descricaoCmd , quantidade.toString().replace('.',',') , valorUnitario.toString().replace('.',','), valorTotal.movePointRight(2).toString().replace('.',','), totalizador});
                comando = StringUtil.asciiToByteArray(cmd);
                serX.setFlagAtualizacao(true);
                envia(comando, 3000);
                posicao = 1;
          }

          // The stored item count goes up on every call, resends included; cancelaVendaProduto
          // checks numItem against it.
          try {
                cmosImp.setNumItemCupom(cmosImp.getNumItemCupom()+1);
         }catch (ExcecaoLocal e){
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
         }

          if (posicao == 1) {
              // restante da descricao em linha de comentario
              byte[] cmd1;
              // Only a description of exactly 60 characters sends the part after character 20 as
              // an "03" line.
              if (descricao.length() == 60) {
                cmd = StringUtil.sprintf("03%s", new Object[]{descricao.substring(20)});
                cmd1 = StringUtil.asciiToByteArray(cmd);
                envia(cmd1, 3000);
              }
              linhaComentarioEnviada = true;
              posicao = 2;
          }

          // The item discount is sent as "12" with the amount in hundredths, using the default 5 s
          // timeout.
          if ((posicao == 2) && valorDesconto.greater(CSIBigDecimal.getZero())){
              byte[] cmd1;
              cmd = "12" + valorDesconto.movePointRight(2).setScale(0, 4);
              cmd1 = StringUtil.asciiToByteArray(cmd);
              serX.setFlagAtualizacao(true);
              statusUltOper.setFlagAtualizacao(true);
              envia(cmd1);
          }
 }

  /**
   * Ignores linhaExtra and registers the item through the main form.
   */
  public void vendeProduto(String codigo, String descricao, String totalizador,
                           CSIBigDecimal valorUnitario,
                           CSIBigDecimal quantidade, CSIBigDecimal valorTotal,
                           String unidade, CSIBigDecimal reducaoBase,
                           CSIBigDecimal valorDesconto, String descrDesconto,
                           int layoutLinhaVenda, String linhaExtra) throws
       ExcecaoErroImpressora {
    vendeProduto(codigo,descricao,totalizador,valorUnitario,quantidade,valorTotal,
                 unidade,reducaoBase,valorDesconto,descrDesconto,layoutLinhaVenda);
  }

  /**
   * Reads the first character of the last-operation status and throws the matching exception,
   * marked not accepted. '=' means success and returns true; a failed status read returns false.
   */
  private boolean leituraErro() throws ExcecaoErroImpressora{

      char erro;
      ExcecaoErroImpressora e = null;
      try{
        erro = statusUltOper.getCampoString(0).charAt(0);
      }catch(ExcecaoErroImpressora ee) {
        return false;
      }
      CSIDebug.println("ERRO: " + erro);

      // Fiscal errors are not resendable; open cover, lost communication and paper problems are
      // resendable, so the caller may retry the same command.
      switch(erro) {
        case '>' :
        case 'P' :
        case '#' :
        case '7' :
        case '5' :
        case '8' :
        case 'X' :
        case '1' :
        case '4' :
        case '+' :
        case 'R' :
        case '2' :
        case '!' :
        case '[' :
        case 'S' :
        case '0' :
          e = new ExcecaoErroFiscal("PER710",-710);
          e.setPodeReenviar(false);
        break;
        case ',' :
        case '.' :
          e = new ExcecaoErroTampaAberta();
          e.setPodeReenviar(true);
        break;
        case '<' :
        case '\''  :
          e = new ExcecaoErroImpressoraSemComunicacao();
          e.setPodeReenviar(true);
        break;
        case '"' :
          e = new ExcecaoErroProblemasPapel();
          e.setPodeReenviar(true);
        break;
        case 'H' :
        case 'U' :
        case '$' :
        case 'J' :
          e = new ExcecaoErroFiscal("PER745",-745);
          e.setPodeReenviar(false);
        break;
        case 'I' :
        case 'B' :
          e = new ExcecaoErroFiscal("PER754",-754);
          e.setPodeReenviar(false);
        break;
        case '*' :
          e = new ExcecaoErroFiscal("PER717",-717);
          e.setPodeReenviar(false);
          break;
        case ':':
            e = new ExcecaoErroFiscal("PER760", -760);
            e.setPodeReenviar(false);
            break;
        case ')':
            e = new ExcecaoErroFiscal("PER718", -718);
            e.setPodeReenviar(false);
            break;
        case 'N' :
        case '-' :
          e = new ExcecaoErroFiscal("PER720", -720);
          e.setPodeReenviar(false);
          break;
        case '/' :
          e = new ExcecaoErroFiscal("PER719", -719);
          e.setPodeReenviar(false);
        break;
        case 'Y' :
            e = new ExcecaoErroFiscal("PER758", -758);
            e.setPodeReenviar(false);
        break;
        case 'M' :
        case '%' :
            e = new ExcecaoErroFiscal("PER759", -759);
            e.setPodeReenviar(false);
            break;
        case '\\':
            e = new ExcecaoErroFiscal("PER757", -757);
            e.setPodeReenviar(false);
        break;
        case 'O' :
            e = new ExcecaoErroFiscal("PER755", -755);
            e.setPodeReenviar(false);
        break;
        case 'A' :
            e = new ExcecaoErroFiscal("PER729", -729);
            e.setPodeReenviar(false);
        break;
        case 'W' :
          e = new ExcecaoErroFiscal("PER733",-733);
          e.setPodeReenviar(false);
        break;
        case 'L' :
        case 'Q' :
        case ']' :
          e = new ExcecaoErroFiscal("PER756",-756);
          e.setPodeReenviar(false);
        break;
        case '3' :
            e = new ExcecaoErroFiscal("PER734", -734);
            e.setPodeReenviar(false);
            break;
        case 'D' :
        case 'E' :
        case 'F' :
        case 'G' :
            e = new ExcecaoErroFiscal("PER748", -748);
            e.setPodeReenviar(false);
        break;
        case ';' :
            e = new ExcecaoErroFiscal("PER728", -728);
            e.setPodeReenviar(false);
        break;
        // '=' leaves e null, so nothing is thrown.
        case '=' :
        break;
        case '^' :
          e = new ExcecaoErroFiscal("PER714",-714);
          e.setPodeReenviar(false);
        break;
        case '_' :
          e = new ExcecaoErroFiscal("PER715",-715);
          e.setPodeReenviar(false);
        break;
        // Any character not listed becomes fiscal error PER701.
        default :
          e = new ExcecaoErroFiscal("PER701",-701);
          e.setPodeReenviar(false);
      }

      if(e != null) {
        e.setComandoAceito(false);
        throw e;
      }
      return true;

  }

  public void descontoVendaProduto(String codigo, String descricao,
                                   String totalizador,
                                   CSIBigDecimal valorUnitario,
                                   CSIBigDecimal quantidade,
                                   CSIBigDecimal valorTotal, String unidade,
                                   CSIBigDecimal reducaoBase,
                                   CSIBigDecimal valorDesconto,
                                   String descrDesconto, int numItem) throws
        ExcecaoErroImpressora {

  }

  public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
                                 int codificacao) throws ExcecaoErroImpressora {

  }

  public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws
         ExcecaoErroImpressora {

  }

  public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim, File arquivo) throws
         ExcecaoErroImpressora {

  }

  public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora {
      return 0;
  }
  public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora{
      return (new CSIBigDecimal("0.00"));
  }
  public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
                                 int codificacao, int posicaoHRI,
                                 int fonteCodBarra, int larguraCodBarra) throws
         ExcecaoErroImpressora {

  }
  public void imprimeLinhaNaoFiscal(String texto,
                                        int atributo) throws
      ExcecaoErroImpressora {

  }
  public String gerarArquivoRFD(String dataInicio, String dataFim, File arquivo, boolean trace) throws
         ExcecaoErroImpressora {
      return dataInicio;
  }
  public String getCNPJUsuario() throws
      ExcecaoErroImpressora {
      return null;
  }
  public int getContadorCCD() throws
      ExcecaoErroImpressora {
      return 0;
  }

  public String getDataHoraGravacaoMF() throws
      ExcecaoErroImpressora {
    return null;
  }
  public Data getDataHoraGravacaoUsuario() throws
      ExcecaoErroImpressora {
      return null;
  }
  public Data getDataHoraSoftwareBasico() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getDescontoISSQN() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getEnderecoClienteECF() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getGNF() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getGRG() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getICMSAcrecimo() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getICMSDesconto() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getIEUsuario() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getISSAcrecimo() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getISSDesconto() throws
      ExcecaoErroImpressora {
      return null;
  }
  public int getLeituraContadorCupomFiscal() throws
            ExcecaoErroImpressora {
            return 0;
  }
  public int getLeituraContadorCupomNaoFiscal() throws
            ExcecaoErroImpressora {
           return 0;
 }

  public Map getLeituraTodosTotaisFormasPagamento() throws
             ExcecaoErroImpressora {
      return null;
  }
  public Map getLeituraTodosTotaisNaoFiscais() throws
             ExcecaoErroImpressora {
      return null;
  }
  public InfoTotalAcumulador getLeituraTotalAcrescimo() throws
      ExcecaoErroImpressora
      {
      return null;

  }
  public InfoTotalAcumulador getLeituraTotalAcrescimoISS() throws
             ExcecaoErroImpressora {
      return null;

  }
  public InfoTotalAcumulador getLeituraTotalCancelamentoItem() throws
             ExcecaoErroImpressora {
      return null;

  }
  public InfoTotalAcumulador getLeituraTotalDesconto() throws
      ExcecaoErroImpressora
      {
      return null;

  }
  public InfoTotalAcumulador getLeituraTotalTroco() throws
      ExcecaoErroImpressora
      {
      return null;

  }
  public CSIBigDecimal getLeituraTotalVendaLiquida() throws
             ExcecaoErroImpressora {
      return null;

  }
  public String getMarcaECF() throws
      ExcecaoErroImpressora
      {
        return null;
    }
  public String getMemoriaFiscalAdicional() throws
      ExcecaoErroImpressora
      {
      return null;

  }
  public String getModeloECF() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getNomeClienteECF() throws
      ExcecaoErroImpressora {
      return null;
  }
  public int getNumeroOrdemUsuario() throws
      ExcecaoErroImpressora {
      return 0;
  }
  public String getNumeroSequecialImp() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getTipoECF() throws
      ExcecaoErroImpressora {
      return null;
  }
  public String getVersaoSoftwareBasico() throws
      ExcecaoErroImpressora {
      return null;
  }
  public void iniciaCNF(String[] codigosANF, String relGer) throws
       ExcecaoErroImpressora,ExcecaoComandoNaoSuportado {
  }
  public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais,
                                              String[] codigos) throws
      ExcecaoErroImpressora {
      return null;
  }
  /**
   * These throw the unchecked UnsupportedOperationException, so a caller catching only
   * ExcecaoErroImpressora does not catch it.
   */
  public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo){
      throw new UnsupportedOperationException("Opera\u00e7\u00e3o n\u00e3o suportada");
  }
  public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo){
      throw new UnsupportedOperationException("Opera\u00e7\u00e3o n\u00e3o suportada");
  }

  public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo){
      throw new UnsupportedOperationException("Opera\u00e7\u00e3o n\u00e3o suportada");
  }

  public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo){
      throw new UnsupportedOperationException("Opera\u00e7\u00e3o n\u00e3o suportada");
  }

  public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens) throws
         ExcecaoErroImpressora,ExcecaoComandoNaoSuportado {

  }

  public void salvaMemoriaFitaDetalheTotal(File arquivo) throws
  ExcecaoErroImpressora {

}

public boolean gerarArquivoMFDTotal(File arquivo) throws
     ExcecaoErroImpressora {
 return false;
}
public boolean gerarArquivoMFD(File arquivo) throws
    ExcecaoErroImpressora {
   return false; 
}
public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora{
    return false;
}
/**
 * Unlike gerarArquivoMF, these throw the checked ExcecaoErroImpressora.
 */
public boolean gerarArquivoMFDBinarioPorData(Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora{
    throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
}

public boolean gerarArquivoMFDBinarioIntervaloCOO(int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora{
    throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
}
}
