/*
 * Drives a fiscal printer by turning the generic operations of ImpressoraFiscal into byte commands
 * sent through the protocol object from ProtocoloImpressoraFiscalIBM.getInstancia(). Readings come
 * from the cache object from CacheLeiturasIBM.getInstancia(), and its reload calls are placed
 * around the commands that change the values it holds. The firmware number from
 * proto.versaoImpressora() selects command layouts, field widths and features, with 96 and 126 as
 * the main thresholds. Item sale, item cancel and discount, totalization and payment store their
 * current step in the CMOS position indicator, so a call made with the resend flag set continues
 * after the last step the printer accepted. Sale totals, item and comment-line counters and the
 * non-fiscal document type are kept in CMOS, and a failed CMOS access becomes
 * ExcecaoErroImpressora "PER730".
 */
package com.fensaro.devices.ibm;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ExcecaoErroProblemasPapel;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.InfoTotaisTributacao;
import com.fensaro.devices.InfoTotaisVenda;
import com.fensaro.devices.InfoTotalAcumulador;
import com.fensaro.devices.InfoTotalizadoresDiarios;
import com.fensaro.devices.InfoTotalizadoresGlobais;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

/**
 * Implementacao da impressora fiscal IBM (modelos 3BS/4610) sobre a classe abstrata ImpressoraFiscal.
 */
public class ImpressoraFiscalIBM85 extends ImpressoraFiscal{
        
   /**
    * Changed only through setHorarioVeraoAlterado. iniciaHorarioVerao stores true when daylight
    * saving is currently off, and finalizaHorarioVerao stores true when it is on. iniciaDia reads
    * it on versions above 126 to choose the second command byte, then clears it in its finally
    * block whatever the outcome of the send.
    */
   private boolean horarioVeraoAlterado = false;
   /**
    * Running item number of the open receipt. The constructor loads it from CMOS, iniciaCupomVenda
    * zeroes it, vendeProduto refreshes it from CMOS before an item discount and raises it at its
    * CMOS step. The cancel and discount calls use it when their numItem argument is -1.
    */
   private int     numItem;
   /**
    * -1 means not read yet; getLeituraNumeroCaixa fills it from the cache on the first call and
    * keeps that value for the life of the object.
    */
   private int     numeroCaixa = -1;
   /**
    * Cached opening date of the fiscal day. getLeituraDataUltimaAbertura sets it, and iniciaDia
    * and encerraDia reset it to null so that the next read fetches the new day's date.
    */
   public Data dataUltimaAbertura = null;
   /**
    * Rates indexed 1..proto.numeroAliquotas, with slot 0 unused, built lazily by
    * inicializaTabelaAliquotas. An entry equal to CSIBigDecimal.getCem() marks a totalizer whose
    * raw rate was 9999. The tax readers and sincronizaTabelaTributacoes skip such entries;
    * getLeituraTotaisVenda does not.
    */
   private CSIBigDecimal[] tabelaAliquotas;

    public String getMemoriaFiscalAdicional() throws ExcecaoErroImpressora{return null;}
    public InfoTotalAcumulador  getLeituraTotalDesconto () throws ExcecaoErroImpressora{ return null;}
    public InfoTotalAcumulador  getLeituraTotalCancelamentoItem () throws ExcecaoErroImpressora{ return null;}
    public InfoTotalAcumulador  getLeituraTotalAcrescimo() throws ExcecaoErroImpressora{ return null;}
    public InfoTotalAcumulador  getLeituraTotalTroco () throws ExcecaoErroImpressora{ return null;}
    public InfoTotalAcumulador  getLeituraTotalAcrescimoISS()throws ExcecaoErroImpressora{ return null;}
    public CSIBigDecimal        getLeituraTotalVendaLiquida () throws ExcecaoErroImpressora{ return null;}

   /**
    * Hands the base class a fixed list of capability settings, then binds the protocol and the
    * cache. For versions below 126 it calls setSuportaCV(false) and setEmiteLXEmGerencial(false).
    * It then restores the item counter and sends the vertical-density command. The protocol must
    * be obtained first, because every later step goes through proto.
    */
   public ImpressoraFiscalIBM85(CMOS cmos) throws ExcecaoErroImpressora {
	   super(cmos,
			   false,
			   8,
			   15,
			   8,
			   true,
			   false,
			   true,
			   false,
			   false,
			   false,
			   38,
			   true,
			   2,
			   true,
			   500,
			   false,
			   true,
			   true,
			   true,
			   true,
			   true,
			   999,
			   false,
			   false,
			   18,
			   true,
			   false,
			   true,
			   false,
			   38,
			   true,
			   false,
			   true,
			   true,
			   false,
			   true,
			   false,
			   300,
			   false,
			   false,
			   true,
			   8,
			   false,
			   false,
			   false,
			   false
	   	);

      try{
         proto = ProtocoloImpressoraFiscalIBM.getInstancia();
      }catch(ExcecaoErroImpressora e){
         // Any failure to obtain the protocol is reported as ExcecaoErroImpressoraSemComunicacao,
         // and the original exception is dropped.
         throw new ExcecaoErroImpressoraSemComunicacao();
      }
      System.out.println("VOU CHAMAR A CACHE IBM!!!");
      cache = CacheLeiturasIBM.getInstancia();      
      //Testa a versao da impressora
      if (proto.versaoImpressora() < 126) {
         setSuportaCV(false); //Impressoras com versao antiga nao suportam CV's
         setEmiteLXEmGerencial(false);
      }
      // Restores numItem from CMOS, so item numbering continues when the object is rebuilt in the
      // middle of a sale.
      numItem = cmos.getContadorItensVenda();

      //Define a densidade vertical
      byte[] comando = new byte[2];
      comando[0] = (byte)0xe8;
      comando[1] = 0x07;
      try {
         // A failure here is only logged, so construction still succeeds when the density command
         // is rejected.
         envia(comando);
      } catch (ExcecaoErroImpressora e) {
         CSIDebug.println("ImpressoraFiscalIBM85::iniciaDia() -> Erro definindo densidade vertical");
      }
   }


   /**
    * Sends an amount applied to the sale total: a positive value is added and a negative one is
    * taken off. totalizaCupom calls it with descontoTotal.negative(), so a discount of 1.50
    * arrives here as -1.50. The sign is split off into negativo, which leaves valorAcrescimo
    * non-negative for both command layouts.
    */
   private void aplicaAcrescimoSobreTotal (String descricao, CSIBigDecimal valorAcrescimo) throws ExcecaoErroImpressora {

      setFlagReenvio(false);
      boolean negativo = false;
      if(valorAcrescimo.lesser(CSIBigDecimal.getZero())){
         valorAcrescimo = valorAcrescimo.negative();
         negativo = true;
      }

      String cmd;
      // Value in cents, rounded half up: 1.505 becomes 150.5 and then 151.
      Long valor = new Long(valorAcrescimo.movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).longValue());

      // From version 126 the command carries only the sign flag and the cents value. Older
      // versions get the description justified to 22 columns and the amount in reais, with two
      // decimals, in a 10-character field without separators. descricao is therefore used only on
      // the older path.
      if (proto.versaoImpressora() >= 126l) {
         //valor em centavos
         cmd = StringUtil.sprintf("",
                                   new Object[]{new Integer(negativo ? 0 : 1),  //0x00 => '-', 0x01 => '+'
                                                valor });

      } else {
         //valor em reais
         cmd = StringUtil.sprintf("" + Formatador.justificarTexto(descricao, 22, true, ' ') + "",
                                   new Object[]{StringUtil.numeroToString(valorAcrescimo.setScale(2, BigDecimal.ROUND_HALF_UP),
                                                                          2, //numero de casas decimais
                                                                          10, //campo para o numero
                                                                          "", //separador de milhar -> nao tera...
                                                                          "", //separador de decimais -> nao tera...
                                                                          false)
                                               });
      }

      byte[] comando = StringUtil.asciiToByteArray(cmd);
      envia(comando);
   }


   /**
    * Sets the printer clock from the given Data: day, month and year first, then hours, minutes
    * and seconds from data.getHora(). From version 126 a daylight-saving marker chosen by
    * getHorarioVeraoAtivo is appended. encerraDia is the caller, and it logs and swallows any
    * failure from here.
    */
   private void atualizaRelogio(Data data) throws ExcecaoErroImpressora {
      setFlagReenvio(false);
      String cmd = "";

      cmd += StringUtil.sprintf("",
                                 new Object[]{new Integer(data.getDia()),
                                              new Integer(data.getMes()),
                                              new Integer(data.getAno())});
      Hora h = data.getHora();
      cmd += StringUtil.sprintf("",
                                 new Object[]{new Integer(h.getHoras()),
                                              new Integer(h.getMinutos()),
                                              new Integer(h.getSegundos())});

      if (proto.versaoImpressora() >= 126l) { //Eh necessario enviar o estado do horario de verao
         cmd += getHorarioVeraoAtivo() ? "" : " ";
      }

      System.out.println("cmd - ["+ cmd +"]");

      byte[] comando = StringUtil.asciiToByteArray(cmd);
      envia(comando);
      cache.reloadEstadoFiscal(); //Forcando a releitura do estado fiscal para o caso de ter sido alterada
   }


   /**
    * Feeds paper in chunks of at most 15 lines, and does nothing on versions 96 and below. The
    * second byte is 0x10 plus the count for 15 lines or fewer, else 0x1f. For 20 lines the first
    * pass sends 0x1f and leaves 5; the second sends 0x15 and leaves -10, which ends the loop. Zero
    * or negative input sends nothing.
    */
   public void avancaLinhasCupom(int quantLinhas) throws ExcecaoErroImpressora {
      if (proto.versaoImpressora() > 96l) {
         byte[] comando = new byte[2];
         while (quantLinhas > 0) {
            comando[0] = (byte) 0xec;
            comando[1] = (quantLinhas <= 0xf) ? (byte)(quantLinhas + 0x10) : (byte)(0x1f);

            quantLinhas -= 0xf;

            envia(comando);
         }
      }
   }

   /**
    * Closing and cancelling a non-fiscal document take the same path, including the resend check
    * in finalizaCNF.
    */
   public void cancelaCNF() throws ExcecaoErroImpressora {
      finalizaCNF();
   }

   public void cancelaCNFAnterior() throws ExcecaoErroImpressora {
   }

   /**
    * Cancels the open sale receipt. The resend flag is read before it is cleared, so a retried
    * call can check whether the earlier cancel already took effect.
    */
   public void cancelaCupomVenda() throws ExcecaoErroImpressora {
      //Cancela documentos abertos em vendas.

      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      if (flagReenvioComando) {
         cache.reloadEstadoFiscal();
         // Bit 2 is the state getEstadoFiscal reports for the idle status codes. On a resend it
         // shows that the earlier cancel went through, so only the paper feed of the older
         // versions is repeated.
         if ((getEstadoFiscal() & 2L) > 0 ) {
            if (proto.versaoImpressora() < 126l) avancaLinhas(5);
            return;
         }
      }

      byte[] comando = StringUtil.asciiToByteArray("");
      // The counters that the cancel changes are reloaded before the command goes out.
      cache.reloadNumDocCancel();
      cache.reloadNumCupom();
      cache.reloadInfoVenda();
      try {
         envia(comando);
      } catch (ExcecaoErroImpressora e) {
         cache.reloadEstadoFiscal(); //independente de ter cancelado ou nao.
         throw e;
      }

      if (proto.versaoImpressora() < 126l) avancaLinhas(5);
      try {
         // Clears the CMOS count of comment lines that imprimeLinhaNaoFiscal keeps for an open
         // receipt. A CMOS write failure becomes PER730, marked as not accepted and not
         // resendable.
         cmos.setQuantLinhasComentario(0);
      } catch(ExcecaoNaoLocal e) {
         ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
         ee.setComandoAceito(false);
         ee.setPodeReenviar(false);
         throw ee;
      }
   }

   /**
    * Cancels the previous receipt. The resend flag is ignored, so a retry always sends the command
    * again. Before sending, each totalizer 1..numeroAliquotas has its operation and daily totals
    * reloaded and its used-in-sale mark cleared, and the receipt counter, cancelled total and GT
    * are reloaded. Five lines are fed afterward on every version.
    */
   public void cancelaCupomVendaAnterior() throws ExcecaoErroImpressora {
      setFlagReenvio(false); //Despreza o valor do flag

      for(int i = 1; i <= proto.numeroAliquotas; i++){

         CSIDebug.println("ImpressoraFiscalIBM85::cancelaCumpoVendaAnterio()::tributacaoUsadaDia(i)-> " + cache.getTributacaoUsadaDia(i));
         cache.reloadTotalTributacaoOperacao(i);
         cache.reloadTotalTributacaoDiario(i);
         cache.setTributacaoUsadaVenda(i,false);
      }

      cache.reloadNumCupom();
      cache.reloadTotalCancelVenda();
      cache.reloadGT();

      byte[] comando = StringUtil.asciiToByteArray("");
      envia(comando);
      avancaLinhas(5);
   }

   /**
    * Cancels an item in two resumable steps kept in the CMOS position indicator. Step 0 sends the
    * cancel line, and step 1 takes the item's net value off the CMOS sale total. On a resend the
    * stored position picks the step; otherwise the method starts at 0.
    */
   public void cancelaVendaProduto ( String codigo, String descricao, String totalizador, CSIBigDecimal valorUnitario,
                                     CSIBigDecimal quantidade, CSIBigDecimal valorTotal, String unidade,
                                     CSIBigDecimal reducaoBase, CSIBigDecimal valorDesconto,
                                     String descrDesconto, int numItem) throws ExcecaoErroImpressora {

   	boolean flagReenvioComando = getFlagReenvio();
   	int posicao = 0;

   	// Reloads every total the cancel changes. totalizador must parse as an int, or
   	// NumberFormatException is thrown before anything is sent.
   	cache.reloadTotalTributacaoOperacao(Integer.parseInt(totalizador));
   	cache.reloadTotalTributacaoDiario(Integer.parseInt(totalizador));
   	cache.reloadTotalCancelVenda();
   	cache.reloadTotalCancelItens();
   	cache.reloadTotalDescVenda();
   	cache.reloadTotalDescDiarios();
   	cache.reloadValorReceberVenda();
   	cache.reloadGT();

   	setFlagReenvio(false);

   	if (flagReenvioComando) {
   	   posicao = cmos.getIndicadorPosicaoComando();
   	}

   	try {
   	   cmos.setIndicadorPosicaoComando(posicao);
   	} catch(ExcecaoNaoLocal e) {
   	   ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
   	   ee.setComandoAceito(false);
   	   ee.setPodeReenviar(false);
   	   throw ee;
   	}

   	// -1 tells this method to use the object's running item counter as the item number.
   	if (numItem == -1) numItem = this.numItem;

   	if (posicao == 0) {
   	   //Primeira parte do comando.
   	   CSIBigDecimal aux1 = valorTotal.subtract(valorDesconto).movePointRight(2).setScale(0,BigDecimal.ROUND_HALF_UP);
   	   // Net value in cents. valorTotal 10.00 with valorDesconto 1.50 gives 8.50, which becomes
   	   // 850 after moving the point and rounding half up; it is then padded with '0' to 9
   	   // characters.
   	   String strValorDesc = StringUtil.completaString(aux1 + "", 9, '0',3);
   	   // Older versions print a cancel label in the 20-column text field; newer ones send blanks
   	   // there.
   	   String sCanc = proto.versaoImpressora() < 126l ? "* ITEM CANCELADO *  " : "                    ";
   	   String cmd = "" + sCanc + "     " + strValorDesc + totalizador +
   	   		"                        " + StringUtil.numeroToString(numItem, 0, 3, "", "", 2);
   	   // enviaCmdSeq stores position 1 in CMOS once the printer takes the line, so a retry goes
   	   // straight to the CMOS update.
   	   posicao = enviaCmdSeq( cmd, (byte) 0x00);
   	}

    if (posicao == 1) {
       //Incrementa o contador...
       numItem++;

       //Grava a nova posicao e o total
       try {

          // The position reset and the new total are written in one CMOS transaction. A failure
          // here is reported with comandoAceito true, because this step is reached only after the
          // printer accepted the cancel line, and resend is refused.
          cmos.beginTransaction();
          cmos.setIndicadorPosicaoComando(0);

          CSIBigDecimal totalVenda = cmos.getTotalVenda();

          CSIBigDecimal valorLiquido = valorTotal.subtract(valorDesconto);
          // Example: a CMOS total of 25.00 and a cancelled item of 10.00 less 1.50 leave 16.50.
          totalVenda = totalVenda.subtract(valorLiquido);
          cmos.setTotalVenda(totalVenda);

          cmos.commitTransaction();

       } catch(ExcecaoNaoLocal e) {
          ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
          ee.setComandoAceito(true);
          ee.setPodeReenviar(false);
          throw ee;
       }
    }
   }

   /**
    * Cutting is not supported. The resend flag is cleared before throwing, so it does not carry
    * over to the next call.
    */
   public void cortaCupom() throws ExcecaoComandoNaoSuportado {
      setFlagReenvio(false);
      throw new ExcecaoComandoNaoSuportado();
   }

   public void desabilita() throws ExcecaoPerifericos {
      setHabilitado(false);
   }

   /**
    * Prints the fiscal memory reading for a date range. The first argument selects the summary
    * form (0x42) or the full form (0x2), followed by the day, month and year of each date. Five
    * lines are fed after the report.
    */
   public void emiteLeituraFiscalData(Data dataInicial, Data dataFinal, boolean relatResumido) throws ExcecaoErroImpressora {

      setFlagReenvio(false);
      cache.reloadNumCupom();

      String cmd = StringUtil.sprintf("",
                                       new Object[]{new Integer(relatResumido ? 0x42 : 0x2),
                                                    new Integer(dataInicial.getDia()),
                                                    new Integer(dataInicial.getMes()),
                                                    new Integer(dataInicial.getAno()),
                                                    new Integer(dataFinal.getDia()),
                                                    new Integer(dataFinal.getMes()),
                                                    new Integer(dataFinal.getAno())});

      byte[] comando = StringUtil.asciiToByteArray(cmd);
      envia(comando);
      avancaLinhas(5);
   }

   /**
    * Same reading by reduction number range, with 0x44 for the summary form and 4 for the full
    * form.
    */
   public void emiteLeituraFiscalReducao(int reducaoInicial, int reducaoFinal, boolean relatResumido) throws ExcecaoErroImpressora {

      cache.reloadNumCupom();
      setFlagReenvio(false);

      String cmd = StringUtil.sprintf("",
                                       new Object[]{new Integer(relatResumido ? 0x44 : 4),
                                                    new Integer(reducaoInicial),
                                                    new Integer(reducaoFinal)});

      byte[] comando = StringUtil.asciiToByteArray(cmd);
      envia(comando);
      avancaLinhas(5);
   }

   /**
    * Prints an X reading after reloading the receipt counter, then feeds five lines.
    */
   public void emiteLeituraX() throws ExcecaoErroImpressora {

      setFlagReenvio(false);
      byte[] comando = StringUtil.asciiToByteArray("");
      cache.reloadNumCupom();
      envia(comando);
      avancaLinhas(5);
   }

   /**
    * Closes the fiscal day, then tries to correct the printer clock.
    */
   public void encerraDia() throws ExcecaoErroImpressora {
       boolean flagReenvioComando = getFlagReenvio();
       setFlagReenvio(false);

       if (flagReenvioComando) {
          cache.reloadEstadoFiscal();
          // Bit 1 means the day is not open. On a resend that shows the earlier close already went
          // through.
          if ((getEstadoFiscal() & 1L) > 0) return;
       }

       byte[] comando = StringUtil.asciiToByteArray("");
       cache.reloadEstadoFiscal();
       cache.reloadInfoDia();
       envia(comando);
       // Cleared so that the next getLeituraDataUltimaAbertura reads the new day's date.
       dataUltimaAbertura = null;

       avancaLinhas(5);

       //Ajusta o relogio
       //-------------------
       Data dtEcf = null, novoHorario = null;

       // A failed date read is only logged and leaves dtEcf null, which is still passed to
       // calculaNovoHorarioECF. A null result from that call skips the clock update.
       try { dtEcf = getLeituraDataAtual(); } catch (Exception e)  { CSIDebug.println("ImpressoraFiscalIBM85::encerraDia() -> erro lendo data atual do ECF..."); }
       novoHorario = calculaNovoHorarioECF(dtEcf);

       if(novoHorario != null){
          try{
             atualizaRelogio(novoHorario);
          }
          catch (Exception e){
             // Clock errors are logged and swallowed, so encerraDia does not fail after the close
             // command was accepted.
             CSIDebug.println("ImpressoraFiscalIBM85::encerraDia() -> erro ajustando o relogio do ECF...");
             CSIDebug.println(e);
          }
       }
   }

   /**
    * Closes a non-fiscal document. A resend whose fiscal state already shows bit 2 returns at
    * once. Otherwise the state and the receipt counter are reloaded, the version-specific command
    * is sent and five lines are fed.
    */
   public void finalizaCNF() throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();

      if (flagReenvioComando) {
         cache.reloadEstadoFiscal();
         if ((getEstadoFiscal() & 2L) > 0) return;
      }

      setFlagReenvio(false);
      byte[] comando;
      if (proto.versaoImpressora() >= 126l) {
         comando = StringUtil.asciiToByteArray("");
      } else {
         comando = StringUtil.asciiToByteArray("");
      }

      cache.reloadEstadoFiscal();
      cache.reloadNumCupom();
      envia(comando);
      avancaLinhas(5);
   }

   /**
    * Closes a CNV document with the same resend check as finalizaCNF, then sets the CMOS
    * non-fiscal type to 0. getEstadoFiscal reads that type on versions 96 and below.
    */
   public void finalizaCNV() throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);

      if (flagReenvioComando) {
         cache.reloadEstadoFiscal();
         if ((getEstadoFiscal() & 2L) > 0) return;
      }

      cache.reloadEstadoFiscal();
      cache.reloadNumCupom();

      setFlagReenvio(false);
      byte[] comando = StringUtil.asciiToByteArray("");

      envia(comando);
      try { cmos.setTipoCupomNaoFiscal(0); } catch(ExcecaoNaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }
      avancaLinhas(5);
   }
   /**
    * The lines are ignored and the plain close is used.
    */
   public void finalizaCNV ( String[] linhasImp ) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
      finalizaCNV();
   }

   /**
    * Closes a CV. On a resend, bit 2 means it is already closed, and only the paper feed of the
    * older versions is repeated.
    */
   public void finalizaCV(boolean ultimoCV) throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();

      setFlagReenvio(false);

      cache.reloadNumCupom();
      if (flagReenvioComando) {
         cache.reloadEstadoFiscal();
         CSIDebug.println("finalizaCV: EstadoFiscal=" + getEstadoFiscal());
         if ((getEstadoFiscal() & 2L) > 0l) {
            CSIDebug.println("finalizaCV::CAIXA ABERTO-DISPONIVEL!!!");
            if (proto.versaoImpressora() < 126l)
               avancaLinhas(5);
            return;
         }
      }
      cache.reloadEstadoFiscal();

      CSIDebug.println("finalizaCV::enviando comando!!!");
      byte[] comando = StringUtil.asciiToByteArray("");

      try {
         envia(comando);
      } catch(ExcecaoErroImpressora e) {
         // trataBugCVs may reset the printer first when the error is a paper problem with a CV
         // still open. The original exception is rethrown either way.
         trataBugCVs(e);
         throw e;
      }
      // Non-fiscal type 0 in CMOS stops getEstadoFiscal, on versions 96 and below, from still
      // reporting a CV.
      try { cmos.setTipoCupomNaoFiscal(0); } catch(ExcecaoNaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }

      avancaLinhas(5);
   }

   /**
    * Records whether ending daylight saving is a change: the flag becomes true only when the cache
    * currently reports it active. iniciaDia passes the pending change to the printer when it opens
    * the next day on versions above 126.
    */
   public void finalizaHorarioVerao() throws ExcecaoErroImpressora {
      setFlagReenvio(false);
      setHorarioVeraoAlterado(getHorarioVeraoAtivo());
      cache.reloadEstadoFiscal();

   }

   /**
    * Closes the sale receipt in steps tracked by the local posicao: 0 prints promotional lines
    * (version 126 and up), 1 sends the close command, 2 means done. On a resend the fiscal state
    * picks the step. With bit 2 clear the receipt is still open, so printing is skipped and only
    * the close is repeated. With bit 2 set it is already closed.
    */
   public void finalizaVenda(String mensagem) throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();
      ExcecaoErroImpressora err = null;
      String mensagem1 = null, mensagem2 = null;

      setFlagReenvio(false);

      int posicao = 0;
      if (flagReenvioComando) {
         cache.reloadEstadoFiscal();
         if ((getEstadoFiscal() & 2L) == 0l) {
            CSIDebug.println("Caixa aberto, vou fechar");
            //Faz o que seria necessario, caso o caixa esteja aberto finalizar
            posicao = 1;
         } else {
            //o comando foi validado
            CSIDebug.println("Caixa ja' fechado, tudo ok.");
            posicao = 2;
         }
      }

      cache.reloadEstadoFiscal();
      cache.reloadInfoVenda();
      cache.reloadNumCupom();

      if (posicao == 0)
      {
         //Forma a mensagem (eh necessario criar duas, uma para cada linha da fita)
         int i = mensagem.indexOf('\n');
         // Splits the message into at most two lines: at the first '\n' if there is one, else at
         // getTamanhoMaximoLinhaTexto(). With a 40-column limit and a 90-character message without
         // '\n', mensagem1 is characters 0-39 and mensagem2 is characters 40-79; the last ten
         // characters are dropped. Text around a '\n' is not shortened at this point.
         if (i != -1){
            // Divide a mensagem por quebra de linha
            mensagem1 = mensagem.substring(0,i);
            mensagem2 = mensagem.substring(i + 1);
         }
         else{
            // tratavel como uma linha so
            int tamMax = getTamanhoMaximoLinhaTexto();
            if (mensagem.length() > tamMax){
               // mensagem > tamanho max da linha, quebra em ate duas linhas
               mensagem1 = mensagem.substring(0,tamMax);
               mensagem2 = mensagem.substring(tamMax);
               if (mensagem2.length() > tamMax)
                  mensagem2 = mensagem2.substring(0,tamMax);
            }
            else
               // uma linha so
               mensagem1 = mensagem;
         }

         if (proto.versaoImpressora() >= 126l) {
            //imprime as msgs promocionais
            if(mensagem1 != null && mensagem1.length() > 0){
               // A promotional line the printer rejected aborts the close. A line it accepted but
               // reported an error for is kept in err and rethrown only after the receipt is
               // closed and CMOS is reset, so the close still goes out.
               try{
                  imprimeLinhasPromocionais(mensagem1);
               }catch(ExcecaoErroImpressora e){
                  if(!e.getComandoAceito())
                     throw e;
                  else
                     err = e;
               }
            }
            if(mensagem2 != null && mensagem2.length() > 0){
               try{
                  imprimeLinhasPromocionais(mensagem2);
               }catch(ExcecaoErroImpressora e){
                  if(!e.getComandoAceito())
                     throw e;
                  else
                     err = e;
               }
            }
         }
         posicao = 1;
      }
   
      cache.reloadEstadoFiscal();
      if(posicao == 1){
         // Null lines become empty strings, so the older layout still gets two padded 36-column
         // fields on a resend that skipped step 0.
         if(mensagem1 == null) mensagem1 = "";
         if(mensagem2 == null) mensagem2 = "";
         byte[] comando = null;
         if (proto.versaoImpressora() < 126l) {
            comando = StringUtil.asciiToByteArray("" +
                  StringUtil.completaString(mensagem1, 36,' ', 4) +
                  StringUtil.completaString(mensagem2, 36,' ', 4));
         } else {

            comando = StringUtil.asciiToByteArray("");
         }
         envia(comando);
         posicao = 2;
      }
      try {
         // Clears the CMOS comment-line and item counters, even when a resend found the receipt
         // already closed.
         cmos.setQuantLinhasComentario(0);
         cmos.setContadorItensVenda(0);
      } catch (ExcecaoNaoLocal e) {
         ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
         ee.setComandoAceito(false);
         ee.setPodeReenviar(false);
         throw ee;
      }
      if(err != null)
         throw err;
      // Only the older versions get a paper feed after the close.
      if (proto.versaoImpressora() < 126l) avancaLinhas(5);
   }


   /**
    * The cached int is divided by 100.0, so a raw 1800 is returned as 18.0. codTotalizador must
    * parse as an int.
    */
   public double getAliquotaTributacao( String codTotalizador) throws ExcecaoErroImpressora {
      setFlagReenvio(false); //Despreza o eventual flag, pois soh eh feito um comando...

      int aliq = Integer.parseInt(codTotalizador);
      double aliquota = cache.getAliquotaTributacao(aliq)/100.0;
      return aliquota;
   }

   /**
    * Turns the cached status bytes into the bitmask that the rest of this class tests. When byte 0
    * equals 0x56 the daylight-saving flag is set as a side effect. If bit 0x20 of byte 4 is clear,
    * only bit 1 is returned. Otherwise bit 0x04 of byte 4 adds 0x100, and byte 2 is mapped by
    * version, with any unlisted code giving 0x80000000.
    */
   public long getEstadoFiscal()  throws ExcecaoErroImpressora {

      setFlagReenvio(false);
      byte[] estadoFiscal = cache.getEstadoFiscal();

      boolean verao = (estadoFiscal[0] == 0x56);
      setHorarioVeraoAtivo(verao);

      long estado = 0;

      byte memFisc = estadoFiscal[4];
      if ((memFisc & 0x20) == 0x00) {
         estado |= 1L; //dia ainda nao foi iniciado...
      } else {
         if ((memFisc & 0x04) != 0x00) {
            estado |= 0x100L;
         }

         byte est = estadoFiscal[2];

         if(proto.versaoImpressora() > 96l){    //Nova versao -- Impressora Fiscal IBM 4610
            switch (est) {
               case 0x00:
               case 0x01:
                  estado |= 2L;
                  break;
               case 0x02:
                  //Checa o tipo de documento aberto
                  estado |= 4L;
                  // The subflags of byte 3 are tested in order, and each match overwrites
                  // estadoVenda, so the last matching test wins. With byte 3 equal to 0x84, 0x80
                  // first gives 131072 and then 0x04 gives 16, so 16 is what gets added.
                  byte estVenda = estadoFiscal[3];
                  long estadoVenda = 0;
                  if ((estVenda & 0x80) != 0x00) estadoVenda = 131072L;
                  if ((estVenda & 0x40) != 0x00) estadoVenda = 262144L;
                  if ((estVenda & 0x20) != 0x00) estadoVenda = 524288L;
                  if ((estVenda & 0x10) != 0x00) estadoVenda = 1048576L;
                  if ((estVenda & 0x04) != 0x00) estadoVenda = 16L;
                  estado |= estadoVenda;
                  break;
               case 0x05:
                  estado |= 0x40L;
                  break;
               case 0x06:
                  estado |= 0x80L;
                  break;
               case 0x09:
                  estado |= 0x10L;
                  break;
               case 0x10:
                  estado |= 8L;
                  break;
               default:
                  estado |= 0x80000000L;
                  break;
            }
         }
         else{                                  //Impressora Fiscal IBM 3BS
            switch (est) {
            case 0x00:
               estado |= 2L;
               break;
            case 0x01:
               estado |= 4L;

               byte estVenda = estadoFiscal[3];
               long estadoVenda = 0;
               if ((estVenda & 0x80) != 0x00) estadoVenda = 65536L;
               // The value 131072 (0x20000), which imprimeLinhaNaoFiscal treats as a linked
               // receipt, comes from subflag 0x40 here but from subflag 0x80 in the branch for
               // versions above 96.
               if ((estVenda & 0x40) != 0x00) estadoVenda = 131072L;
               if ((estVenda & 0x20) != 0x00) estadoVenda = 262144L;
               // For subflag 0x10 the freshly reloaded amount still to be received decides: above
               // zero gives 524288, and zero or less gives 1048576.
               if ((estVenda & 0x10) != 0x00){
                  // Distingue pelo valor a receber da venda
                  cache.reloadValorReceberVenda();
                  if(((CSIBigDecimal)cache.getValorReceberVenda()).greater(CSIBigDecimal.ZERO))
                     estadoVenda = 524288L;
                  else
                     estadoVenda = 1048576L;
               }
               estado |= estadoVenda;
               break;

            case 0x02:
            case 0x05:
            case 0x06:
               // O tipo do cupom nao-fiscal aberto vem da CMOS
               int cupom = ((Integer)cmos.getTipoCupomNaoFiscal()).intValue();
               estado &= ~0xc8L;
               switch (cupom) {
                  case 0x01: estado |= 0x40L; break;
                  case 0x02: estado |= 0x80L; break;
                  default  : estado |= 8L; break;
               }
               break;

            case 0x09:
               estado |= 0x10L;
               break;
            case 0x10:
               estado |= 8L;
               break;
            default:
               estado |= 0x80000000L;
               break;
            }
         }
      }

      return estado;
   }

      public long getEstadoImpressora() {
      //Retorna o estado da impressora diretamente do protocolo (sem ler do cache)

      return proto.estadoImpressora();
   }

   /**
    * More than 1800 reductions counts as near the limit; exactly 1800 returns false.
    */
   public boolean getEstaProximoLimiteReducao() throws ExcecaoErroImpressora {
      setFlagReenvio(false);
      int numReducao = cache.getNumReducoes();
      return numReducao > 1800;
   }

   private boolean getHorarioVeraoAlterado() {
      return horarioVeraoAlterado;
   }

   public CSIBigDecimal getInformacaoANF(String codAcumulador) throws ExcecaoErroImpressora {
      //Este comando nao eh suportado para esta impressora.

      return CSIBigDecimal.getZero();
   }

   public CSIBigDecimal getInformacaoFormaPagamento(String codPagamento)
                                         throws ExcecaoErroImpressora {
      //Nao eh suportado para esta impressora
      return CSIBigDecimal.getZero();
   }


   /**
    * Parses the cached date string by position: day 0-1, month 2-3, year 4-7, hours 9-10. When
    * character 13 is 'V' the minutes are at 11-12, otherwise at 12-13; seconds are always 0. An
    * ExcecaoLocal from building Hora or Data is swallowed, and null is returned.
    */
   public Data getLeituraDataAtual() throws ExcecaoErroImpressora {

      setFlagReenvio(false);

      Data dataAtual = null;
      cache.reloadDataAtual();
      String data = cache.getDataAtual();
      try {
       Hora hora;
       if (data.charAt(13) == 'V') hora = new Hora(Integer.parseInt(data.substring(9, 11)), Integer.parseInt(data.substring(11, 13)), 0);
       else hora = new Hora(Integer.parseInt(data.substring(9, 11)), Integer.parseInt(data.substring(12, 14)), 0);

       dataAtual = new Data(Integer.parseInt(data.substring(0, 2)), Integer.parseInt(data.substring(2, 4)), Integer.parseInt(data.substring(4, 8)), hora);
      } catch (ExcecaoLocal e) { }

      return dataAtual;
   }

   /**
    * From version 126 the date comes from the cache once and stays in dataUltimaAbertura until
    * iniciaDia or encerraDia clears it; a parse error leaves null. Older versions reread, on every
    * call, the day-month-year string that iniciaDia stored in CMOS.
    */
   public Data getLeituraDataUltimaAbertura() throws ExcecaoErroImpressora {
            setFlagReenvio(false);
      if (proto.versaoImpressora() >= 126l) {
         if (dataUltimaAbertura == null) {
          String data = cache.getDataUltAbertura();
          try {
          dataUltimaAbertura = new Data(Integer.parseInt(data.substring(0, 2)), Integer.parseInt(data.substring(2, 4)), Integer.parseInt(data.substring(4, 8)));
          } catch (ExcecaoLocal e) {}
         }
         return dataUltimaAbertura;
      }

      try {
         String data = (String)cmos.getDataAbertura();
         CSIDebug.println("Data de abertura lida: " + data);
         try {
            dataUltimaAbertura = new Data(Integer.parseInt(data.substring(0, 2)), Integer.parseInt(data.substring(2, 4)), Integer.parseInt(data.substring(4, 8)));
         } catch (Exception e) {
            System.out.println("ERRO NA DATA!!!!!");
            dataUltimaAbertura = getLeituraDataAtual();
            if ((getEstadoFiscal() & 1L) != 0) {
               return dataUltimaAbertura.subtraiDias(1);
            }
         }
      } catch (ExcecaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }
      return dataUltimaAbertura;
   }

   public int getLeituraNumeroCaixa() throws ExcecaoErroImpressora {
      setFlagReenvio(false);
      if (numeroCaixa == -1) numeroCaixa = cache.getNumCaixa();
      return numeroCaixa;
   }


   public int getLeituraNumeroCupom() throws ExcecaoErroImpressora {
      setFlagReenvio(false);
      // On versions below 126, while neither bit 2 nor bit 1 is set, the cached count plus one is
      // returned, so a count of 120 reads as 121.
      if (proto.versaoImpressora() < 126l) { //Versao velha 3BS
         long ef = getEstadoFiscal();
         if ((ef & 2L) == 0 && (ef & 1L) == 0) {
            return cache.getNumCupom() + 1;
         }
      }
      return cache.getNumCupom();
   }

 public Map getLeituraTodosTotaisFormasPagamento () throws ExcecaoErroImpressora{
   return null;
 }

 public Map getLeituraTodosTotaisNaoFiscais ()  throws ExcecaoErroImpressora{
   return null;
 }


   /**
    * Builds a map from the two-digit totalizer code to its daily total, skipping totalizers whose
    * rate entry is 100. Totalizer 3 gets the key "03", and 12 stays "12".
    */
   public  Map getLeituraTodosTotaisTributacao() throws ExcecaoErroImpressora {
      setFlagReenvio(false);
      if (tabelaAliquotas == null) inicializaTabelaAliquotas();

      Map result = new Hashtable();

      for(int i = 1; i<=proto.numeroAliquotas; i++){
         if(! tabelaAliquotas[i].equals(CSIBigDecimal.getCem())){
            CSIBigDecimal totalDia = cache.getTotalTributacaoDiario(i) ;
            String chave = i < 10 ? "0" + i : ""+i;
            CSIDebug.println("ImpressoraFiscalIBM85::getLeituraTodosTotaisTributacao():: valor da tributacao -> chave=> " + i +
                             " totalDia => " + totalDia);
               result.put(chave, totalDia);
            }
         }

         return result;
   }

   /**
    * Returns the operation and daily totals, with their tax, for one totalizer, or for all of them
    * when codTotalizador is "TodasTributacoes". Tax is the total times the rate moved two places
    * left. The running sum is rounded half up to two decimals after each totalizer, so 100.00 at a
    * table rate of 18.00 adds 18.00. Totalizers whose rate entry is 100 are left out.
    */
   public InfoTotaisTributacao getLeituraTotaisTributacao(String codTotalizador) throws ExcecaoErroImpressora {
            setFlagReenvio(false);
      if (tabelaAliquotas == null) inicializaTabelaAliquotas();

      int numTributacao = codTotalizador.equals("TodasTributacoes") ? 0 : Integer.parseInt(codTotalizador);
      InfoTotaisTributacao info = null;

      CSIBigDecimal totalVendasDia, totalImpostoDia, totalVendasCupom, totalImpostoCupom, totalDia, zero;
      zero = CSIBigDecimal.getZero();
      totalImpostoCupom = zero;
      totalImpostoDia = zero;
      totalVendasDia = CSIBigDecimal.getZero();
      totalDia =  CSIBigDecimal.getZero();
      totalVendasCupom =  CSIBigDecimal.getZero();
      totalImpostoDia = CSIBigDecimal.getZero();
      totalImpostoCupom = CSIBigDecimal.getZero();

      for (int i = 1; i <= proto.numeroAliquotas; i++) {
      if((numTributacao == 0 ||  numTributacao == i) && ! tabelaAliquotas[i].equals(CSIBigDecimal.getCem())){
         CSIBigDecimal vendaAtual = cache.getTotalTributacaoOperacao(i);
         totalVendasCupom = totalVendasCupom.add(vendaAtual);

         CSIBigDecimal aux1 = vendaAtual.multiply(tabelaAliquotas[i].movePointLeft(2));
         totalImpostoCupom = totalImpostoCupom.add(aux1).setScale(2, BigDecimal.ROUND_HALF_UP);

         totalDia = cache.getTotalTributacaoDiario(i);
         totalVendasDia = totalVendasDia.add(totalDia);

         CSIBigDecimal aux2 = totalDia.multiply(tabelaAliquotas[i].movePointLeft(2));
         totalImpostoDia = totalImpostoDia.add(aux2).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
       }
      info = new InfoTotaisTributacao (totalVendasCupom, totalImpostoCupom,
                                       totalVendasDia, totalImpostoDia);
      return info;
   }

   /**
    * Collects the sale totals for one totalizer or for all. Cancellations, discounts and the
    * amount to receive come straight from the cache. On versions above 126 tax is computed from
    * the rate table, as in getLeituraTotaisTributacao; otherwise totalImposto is set from
    * cache.getTotalImpostoOperacao for each matching totalizer. Rate entries of 100 are not
    * skipped here.
    */
   public InfoTotaisVenda getLeituraTotaisVenda(String codTotalizador) throws ExcecaoErroImpressora {
      setFlagReenvio(false);
      if (tabelaAliquotas == null) inicializaTabelaAliquotas();

      int numTributacao = codTotalizador.equals("TodasTributacoes") ? 0 : Integer.parseInt(codTotalizador);

      long estadoImp = 0;
      InfoTotaisVenda info = null;
      CSIBigDecimal valorReceber, totalDescontos, descontoSubtotal,
                    totalCancelamentos, totalVendas, totalImposto, temp;
      valorReceber = CSIBigDecimal.getZero();
      totalDescontos = CSIBigDecimal.getZero();
      descontoSubtotal = CSIBigDecimal.getZero();
      totalCancelamentos = CSIBigDecimal.getZero();
      totalVendas = temp = null;

      descontoSubtotal = cache.getDescSubtotalVenda();
      valorReceber = cache.getValorReceberVenda();
      totalCancelamentos = cache.getTotalCancelVenda();
      totalDescontos = cache.getTotalDescVenda();

      totalVendas = CSIBigDecimal.getZero();
      totalImposto = CSIBigDecimal.getZero();
      for (int i = 1; i <= proto.numeroAliquotas; i++) {
         if ((numTributacao == 0) || (numTributacao == i)) {
            CSIBigDecimal vendaAtual = cache.getTotalTributacaoOperacao(i);
            totalVendas = totalVendas.add(vendaAtual);
            if (proto.versaoImpressora() > 126l){
               temp = tabelaAliquotas[i].movePointLeft(2);
               totalImposto = vendaAtual.multiply(temp).add(totalImposto);
               totalImposto = totalImposto.setScale(2, BigDecimal.ROUND_HALF_UP);
               System.out.println("imposto na trib     ["+i+"] = "+totalImposto);
            }
            else {
               System.out.println("Total na tributacao ["+i+"] = "+vendaAtual+"subtotal = "+totalVendas);
               System.out.println("aliquota["+i+"] = "+temp);
               totalImposto = cache.getTotalImpostoOperacao(i);
            }
         }
      }

      estadoImp = getEstadoFiscal();
      // When state bit 0x20000 is set, the amount to receive is replaced by the sum of the
      // operation totals.
      if ((estadoImp & 0x20000L) != 0l)
      	valorReceber = totalVendas;

      info = new InfoTotaisVenda(totalVendas, totalCancelamentos,
                                 totalDescontos, valorReceber, totalImposto,
                                 descontoSubtotal);
      return info;
   }

   /**
    * Daily totals for one totalizer or for all, skipping totalizers whose raw cached rate is 9999
    * or whose table entry is 100. Tax follows the same version split as getLeituraTotaisVenda,
    * taking the daily tax from the cache on versions up to 126.
    */
   public InfoTotalizadoresDiarios getLeituraTotalizadoresDiarios (String codTotalizador) throws ExcecaoErroImpressora {
            setFlagReenvio(false);
      if (tabelaAliquotas == null) inicializaTabelaAliquotas();

      int numTributacao = codTotalizador.equals("TodasTributacoes") ? 0 : Integer.parseInt(codTotalizador);

      CSIBigDecimal totalImposto, totalVendas, totalDia, totalDescontos,
                    totalCancelamentoItens;

      totalVendas = totalImposto = CSIBigDecimal.getZero();

      InfoTotalizadoresDiarios info = null;

      int numeroDocumentosCancelados = cache.getNumDocCancel();
      // Counts only documents cancelled since the day opened: iniciaDia stored the cache count at
      // opening, so 57 now and 50 then gives 7.
      numeroDocumentosCancelados -= ((Integer)cmos.getContadorCancelamentoInicioDia()).intValue();
      totalDescontos = cache.getTotalDescDiarios();
      totalCancelamentoItens = cache.getTotalCancelItens();


      totalVendas = totalImposto = CSIBigDecimal.ZERO;
      for (int i = 1; i <= proto.numeroAliquotas; i++) {
         if ((numTributacao == 0) ||  (numTributacao == i)){
            if((cache.getAliquotaTributacao(i)!=9999) && (! tabelaAliquotas[i].equals(CSIBigDecimal.getCem()))){
               totalDia = cache.getTotalTributacaoDiario(i);
               totalVendas = totalVendas.add(totalDia);

               if (proto.versaoImpressora() > 126l){
                  CSIBigDecimal aux1 = totalDia.multiply(tabelaAliquotas[i].movePointLeft(2));
                  totalImposto = totalImposto.add(aux1).setScale(2, BigDecimal.ROUND_HALF_UP);
               }
               else
                  totalImposto = totalImposto.add(cache.getTotalImpostoDiario(i));
            }
         }
      }

      // The first figure is gross: net sales plus cancelled items plus discounts, so 1000.00 +
      // 20.00 + 30.00 gives 1050.00.
      info = new InfoTotalizadoresDiarios(totalVendas.add(totalCancelamentoItens.add(totalDescontos)), totalCancelamentoItens, totalDescontos,
                                          totalCancelamentoItens, totalImposto,
                                          numeroDocumentosCancelados,
                                          0);
      return info;
   }

   /**
    * GT is reloaded before it is read; the X reading count is always reported as 0.
    */
   public InfoTotalizadoresGlobais getLeituraTotalizadoresGlobais () throws ExcecaoErroImpressora {

            setFlagReenvio(false);

      CSIBigDecimal grandeTotal;
      InfoTotalizadoresGlobais info = null;

      cache.reloadGT();
      grandeTotal = cache.getGT();
      CSIDebug.println("ImpressoraFiscalIBM85::getLeituraTotalizadoresGlobais() -> GT impressora = " + grandeTotal.toString());

      int numeroReducoes = cache.getNumReducoes();
      int numeroDocumentosCancelados = cache.getNumDocCancel();
      int numeroCRO = cache.getNumCRO();
      int numeroLeiturasX = 0;

      info = new InfoTotalizadoresGlobais(grandeTotal,
                                          numeroReducoes,
                                          numeroDocumentosCancelados,
                                          numeroLeiturasX,
                                          numeroCRO);
      return info;
   }

   public void habilita() throws ExcecaoPerifericos {
      setHabilitado(true);
   }

   public void imprimeLinhaNaoFiscal(String texto, int atributo) throws ExcecaoErroImpressora {
      //Simplesmente nao trata o atributo.

      imprimeLinhaNaoFiscal(texto);
   }

   /**
    * Prints one free-text line and picks its layout from the fiscal state, after cutting the text
    * to getTamanhoMaximoLinhaTexto(). Bit 0x20000 is tested before bit 4. getEstadoFiscal sets
    * 0x20000 only together with bit 4, so a linked receipt always gets the tape layout.
    */
   public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
      //Jah faz o tratamento para as impressoras antigas/novas
      setFlagReenvio(false);
      if (texto.length()> getTamanhoMaximoLinhaTexto()) texto = texto.substring(0, getTamanhoMaximoLinhaTexto());
      long estadoFiscal = getEstadoFiscal();

      CSIDebug.println("imprimeLinhaNaoFiscal.  Texto:[" + texto + "]");
      CSIDebug.println("imprimeLinhaNaoFiscal.  Str:[" + StringUtil.completaString(texto, 37, ' ', 4) + "]");

      String cmd = null;

      if ((estadoFiscal & 0x20000L) != 0) {
         //Cupom vinculado: escreve na fita.
         int tam = (proto.versaoImpressora() >= 126l) ? 37 : 60;
         // Width is 37 from version 126 and 60 below. completaString pads the text, and substring
         // then cuts it to exactly that width.
         cmd = "" + StringUtil.completaString(texto, tam, ' ', 4).substring(0,tam);
      } else if ( (estadoFiscal & 4L) != 0 ) {

         //Cupom aberto: conta as linhas de comentario.
         int linhas = ((Integer)cmos.getQuantLinhasComentario()).intValue();
         try {
            cmos.setQuantLinhasComentario(++linhas);
         } catch(ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
         }
         if (linhas >= 9) return; //Se jah passou o limite de linhas: despreza...

         cmd = "" + StringUtil.completaString(texto, 38, ' ', 4).substring(0,38);

      } else {
         //Outros tipos de emissao (leitura/cupom nao-fiscal)
         cmd = "" + StringUtil.completaString(texto, 38, ' ', 4).substring(0,38);
      }

      byte[] comando = StringUtil.asciiToByteArray(cmd);
      try {
         envia(comando);
      } catch (ExcecaoErroImpressora e) {
         // After trataBugCVs, the error is always marked as not accepted and resendable, so
         // callers may send the line again.
         trataBugCVs(e);
            cache.reloadEstadoFiscal();
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
            throw e;
      }
   }

   /**
    * Opens a non-fiscal document. A resend whose state no longer shows bit 2 is treated as already
    * opened. A non-empty codigosANF is refused with ExcecaoComandoNaoSuportado, after the state
    * reload but before anything is sent. CMOS non-fiscal type 3 is stored only after the send
    * succeeds.
    */
   public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora,
                                                    ExcecaoComandoNaoSuportado {

      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      cache.reloadNumCupom();

      if (flagReenvioComando) {
         cache.reloadEstadoFiscal(); //Atualiza o estado
         if ((getEstadoFiscal() & 2L) == 0) return;
      }

      cache.reloadEstadoFiscal();

      if (codigosANF.length != 0) {
         throw new ExcecaoComandoNaoSuportado();
      }
      if (proto.versaoImpressora() >= 126l) {
         byte[] comando = StringUtil.asciiToByteArray("");
         envia(comando);

      } else {
         byte[] comando = StringUtil.asciiToByteArray("");
         envia(comando);
      }

      try { cmos.setTipoCupomNaoFiscal(3); } catch( ExcecaoNaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }
   }

   /**
    * Opens a CNV. Only versions 126 and up send a command; older ones only reload the state. A
    * resend that already sees bit 0x40 returns.
    */
   public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      cache.reloadNumCupom();
      if (flagReenvioComando) {
         cache.reloadEstadoFiscal(); //Atualiza o estado
         if ((getEstadoFiscal() & 0x40L) > 0) return;
      }
      cache.reloadEstadoFiscal();

      if (proto.versaoImpressora() >= 126l) {
         byte[] comando = StringUtil.asciiToByteArray("");
         envia(comando);
      }
   }

   public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora {
      iniciaCupomVenda(identificacaoCliente, "", "");
   }

   public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente) throws ExcecaoErroImpressora {
      iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
   }

   /**
    * Opens a sale receipt and may print the customer identification. Status byte 2 equal to 0x01
    * is taken as an open receipt: with the resend flag set the method moves to the end, and
    * without it the method returns before sending anything. In both cases the CMOS counters and
    * sale total are zeroed first, and every totalizer's used-in-sale mark is cleared.
    */
   public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente, String endereco)
                                throws ExcecaoErroImpressora {

      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      // Makes the first vendeProduto of this receipt reload the fiscal state.
      primeiroItem = true;
      int posicao = 0;

      // Leitura dos estados anteriores
      byte[] estadoFiscal = cache.getEstadoFiscal();
      byte cabecalho = estadoFiscal[2];

      if (flagReenvioComando && cabecalho == 01) {
         posicao = 2;
      }

      // Reseta contadores e totalizadores da CMOS
      cache.reloadNumCupom();
      cache.reloadEstadoFiscal();
      for (int i = 1; i <= proto.numeroAliquotas; i++) {
         cache.setTributacaoUsadaVenda(i, false);
      }

      numItem = 0;
      try {
         cmos.beginTransaction();
         cmos.setContadorItensVenda(numItem);
         cmos.setQuantLinhasComentario(0);
         cmos.setTotalVenda(CSIBigDecimal.getZero());
         cmos.commitTransaction();
      } catch (ExcecaoNaoLocal e) {
         ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
         ee.setComandoAceito(false);
         ee.setPodeReenviar(false);
         throw ee;
      }

      // //////////////////////
      // Sequencia de comando
      // //////////////////////
      // na ordem: primeiro o cupom, na sequencia a identificacao do cliente

      if (posicao == 0) {
         if (cabecalho == 0x01) {
            // Cupom jah estah aberto, nao precisa comandar de novo.
            return;
         }

         byte[] comando = StringUtil.asciiToByteArray("");
         try {
            envia(comando);
         } catch (ExcecaoErroImpressora e) {
            cache.reloadEstadoFiscal(); // Tem problemas na hora de abrir...
            throw e;
         }

         // A resend that had to send the open command again goes straight to step 2, so the
         // customer identification is not printed in that case.
         if (!flagReenvioComando)
            posicao = 1;
         else
            // Ja estava em fiscal
            posicao = 2;
      }

      if (posicao == 1) {
         // Imprime a identificacao do cliente, se houver
         if ((identificacaoCliente.length() != 0)
               && (proto.versaoImpressora() > 96l)) {
            // Sent only for a non-empty identification on versions above 96.
            String cmd = StringUtil.sprintf("",
                  new Object[] { new Integer(0x25), new Integer(0), identificacaoCliente });
            byte[] comando = StringUtil.asciiToByteArray(cmd);
            try {
               envia(comando);
            } catch (ExcecaoErroImpressora e) {
               cache.reloadEstadoFiscal(); // Tem problemas na hora de
                                             // abrir...
               throw e;
            }
         }
         posicao = 2;
      }
   }

   /**
    * Opens a CV. The CMOS non-fiscal type is set to 2 before the command, so on versions 96 and
    * below getEstadoFiscal reports bit 0x80 while the printer shows a non-fiscal state. A resend
    * that already sees 0x80 returns without touching CMOS.
    */
   public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor) throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      cache.reloadNumCupom();
      cache.reloadEstadoFiscal(); //Independente do estado

      if (flagReenvioComando) {
         if ((getEstadoFiscal() & 0x80L) > 0) return;
      }

      try { cmos.setTipoCupomNaoFiscal(2); } catch( ExcecaoNaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }
      byte[] comando = StringUtil.asciiToByteArray("");
      envia(comando);
   }

   /**
    * Opens the fiscal day. A resend that sees bit 2 already set returns. Before sending, it stores
    * the current cancelled-document count in CMOS as the day's baseline. It also reloads each
    * totalizer's daily total and clears its sale and day marks. Below version 126 it stores the
    * current date in CMOS for getLeituraDataUltimaAbertura.
    */
   public void iniciaDia() throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      if (flagReenvioComando) {
         cache.reloadEstadoFiscal(); //Atualiza o estado
         if ((getEstadoFiscal() & 2L) != 0) return; //Dia ja foi inicializado
      }

      //Guarda o numero de documentos atual.
      try { cmos.setContadorCancelamentoInicioDia(cache.getNumDocCancel()); }
      catch( ExcecaoNaoLocal e) { ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730"); ee.setComandoAceito(false); ee.setPodeReenviar(false); throw ee; }

      byte[] comando = StringUtil.asciiToByteArray("");
      //Se o horario de verao foi alterado, indica via argumento do comando
      if(proto.versaoImpressora() > 126l){
         System.out.println("iniciaDia:: versao maior que 7E");
         // The second command byte carries the daylight-saving change: 0x01 when a change is
         // pending and it is now active, 0x03 when a change is pending and it is inactive, and
         // 0x00 when no change is pending.
         comando[1] =  (byte) (getHorarioVeraoAlterado() ? (getHorarioVeraoAtivo() ? 0x01 : 0x03) : 0x00);
      }

      System.out.println("comando[1] = " + comando[1]);
      dataUltimaAbertura = null;
      cache.reloadHorarioVerao();
      //Guardando a data da abertura do dia
      if(proto.versaoImpressora() < 126l){
         try {
            CSIDebug.println("Guardando data de abertura.  data = " + getLeituraDataAtual());
            cmos.setDataAbertura(formataData(getLeituraDataAtual()));
            CSIDebug.println("verificando data na CMOS = " + (String)cmos.getDataAbertura());
         } catch( ExcecaoNaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }
      }

            //Reinicializa os flags de tributacao
            for(int i = 1; i<=proto.numeroAliquotas; i++){
               cache.reloadTotalTributacaoDiario(i);
               cache.setTributacaoUsadaVenda(i,false);
               cache.setTributacaoUsadaDia(i,false);
            }
      try {
         envia(comando);
      } catch (ExcecaoErroImpressora e) {
         throw e;
      } finally {
         // These reloads and the clearing of the pending change run whether or not the send
         // succeeded. The five-line feed follows only a successful send.
         cache.reloadEstadoFiscal();
         cache.reloadNumCupom();
         if(proto.versaoImpressora() > 126l){
            System.out.println("iniciaDia:: versao maior que 7E, reload data abertura");
            cache.reloadDataUltAbertura();
         }
         setHorarioVeraoAlterado(false);
      }

      avancaLinhas(5);
   }

   public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
      setFlagReenvio(false);
      setHorarioVeraoAlterado(!getHorarioVeraoAtivo());
      cache.reloadEstadoFiscal();
   }

   /**
    * Fills tabelaAliquotas from the cache. Above version 126 the rate comes from
    * getAliquotaTributacao(i); otherwise it comes from getAliquota3FB(i-1), which is indexed from
    * zero. A raw 9999 is stored as 100, and any other value is built with scale 2.
    */
   public void inicializaTabelaAliquotas() throws ExcecaoErroImpressora {

      setFlagReenvio(false);
      tabelaAliquotas = new CSIBigDecimal[21]; //Reinicializa o vetor...

      int valor;
      for(int i = 1; i <= proto.numeroAliquotas; i++){
         try{
            if (proto.versaoImpressora() > 126l){
               valor = cache.getAliquotaTributacao(i);
            }
            else {
               valor = (int)cache.getAliquota3FB(i-1);
            }

            System.out.println("aliq["+i+"]="+valor);

            if(valor == 9999)
               tabelaAliquotas[i] = CSIBigDecimal.getCem();
            else
               tabelaAliquotas[i] = new CSIBigDecimal( valor, 2);

         }catch(ExcecaoErroImpressora e){ //Volta a referencia...
            // A read failure drops the half-filled table, so the next caller, which checks for
            // null, rebuilds it.
            tabelaAliquotas = null;
            throw e;
         }

         System.out.println("TabelaAliquotas["+i+"] = "+tabelaAliquotas[i]);
      }
   }

   /**
    * Disables the device before it releases the protocol.
    */
   public void liberaRecursos() throws ExcecaoPerifericos {
      desabilita();
      proto.libera();
   }

   public void limpaErroPendente() {
      proto.limpaErroPendente();
   }

   /**
    * Runs the base class main with this class name.
    */
   public static void main (String[] args) {
      ImpressoraFiscal.main(new String[] {"com.fensaro.devices.ibm.ImpressoraFiscalIBM85"});
   }


   public void reset() throws ExcecaoErroImpressora {
      setFlagReenvio(false);
      byte[] comando = StringUtil.asciiToByteArray("");
      envia(comando);
   }

   private void setHorarioVeraoAlterado(boolean valor) {
      System.out.println("" + (valor ? "TRUE" : "FALSE"));
      this.horarioVeraoAlterado = valor;
   }

   /**
    * Maps non-fiscal accumulator names to the codes written into codigos and returns the names
    * that could not be placed.
    */
   public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos) throws ExcecaoErroImpressora {
      setFlagReenvio(false);

      // Below version 126 nothing is sent to the printer. Names are matched case-insensitively
      // after trimming and numbered from 1 in order of first appearance, and ANFincluido keeps
      // them for somaEmANF. ["A", "B", "a"] yields "01", "02", "01", and the returned array is
      // empty.
      if (proto.versaoImpressora() < 126) { //usa nomes para os acumuladores, comecando em 0
         int incluido = 0; //Numero de registros incluidos
         ANFincluido = new String[anfs.length];
         System.out.println("anfs:" + anfs.length );
         for (int i = 0; i < anfs.length; i++) {
            boolean achei = false;
            int j = 0;
            for (j = 0; j < incluido; j++) {
               if (anfs[i].trim().compareToIgnoreCase(ANFincluido[j].trim()) == 0) {
                  achei = true;
                  break;
               }
            }

            if (!achei) { //nome ainda nao incluido
               codigos[i] = ( (incluido + 1 < 10) ? "0" : "" ) + (incluido+1);
               ANFincluido[incluido] = anfs[i];
               CSIDebug.println("" + ANFincluido[incluido] + "na posicao " + incluido);
               incluido++;
            } else { //achou o nome no vetor de nomes incluidos... j aponta para o indice onde achou...
               codigos[i] = ( (j + 1 < 10) ? "0" : "" ) + (j+1);
            }
         }
         return new String[0]; //Vetor de acumuladores nao aceitos: vazio, pois todos foram aceitos
      }

      //Obs.: os acumuladores comecam em 1
      String[] acumuladores = new String[17];
      boolean[] definidos = new boolean[17];

      for (int i = 1; i <= 16; i++) {
         // A slot counts as defined when the first character of its descriptor is not NUL. Defined
         // names are uppercased, trimmed and justified to 13 columns, so they compare equal to the
         // input names prepared the same way.
         String acum = cache.getDescrANF(i);
         if(acum.charAt(0) != '\0'){
            acumuladores[i] = Formatador.justificarTexto(acum.toUpperCase().trim(), 13, true, ' ');
            definidos[i] = true;
         }
      }

      Vector result = new Vector();
      // With no input names, the defined names are returned, giving callers the printer's current
      // table.
      if (anfs.length == 0) {
         //Sem acumuladores: retorna os acumuladores existentes
         for (int i = 1; i <= 16; i++) {
           if (definidos[i]) result.addElement(acumuladores[i]);
         }
      } else {
         //Sincroniza os acumuladores.
         for (int k = 0; k < anfs.length; k++) {
            String nomeAcum = anfs[k];
            String nomeAcumulador = Formatador.justificarTexto(nomeAcum.toUpperCase().trim(), 13, true, ' ');
            int index = -1; //indice do acumulador (1..16)
            for (int i = 1; (i <= 16) && (index == -1); i++) {
               if (definidos[i] && nomeAcumulador.equals(acumuladores[i])) index = i;
            }
            if (index == -1) {
                  //Procura uma posicao livre e define o acumulador na impressora
                  int j;
                  // Takes the first free slot. The command carries 35, the slot offset (j-1)*8 and
                  // the name, so slot 3 gets offset 16. If the printer rejects it, the pending
                  // error is cleared and the search stops, and the name goes into the returned
                  // list.
                  for (j = 1; (j <= 16) && (index == -1); j++) {
                     if (! definidos[j]) {
                        if (nomeAcumulador.length() >13 ) nomeAcumulador = nomeAcumulador.substring(0, 13);
                        String cmd = StringUtil.sprintf("",
                                                        new Object[]{new Integer(35), new Integer((j-1) * 8), nomeAcumulador});
                        byte[] comando = StringUtil.asciiToByteArray(cmd);
                        try {
                           envia(comando);
                           definidos[j] = true;
                           acumuladores[j] = nomeAcumulador;
                           index = j;
                        } catch (ExcecaoErroImpressora e) {
                           limpaErroPendente(); //Era o limite de acumuladores...
                           j = 17; //forca acabar o loop
                        }
                     }
                  }

                  if (index == -1) //nao coube...
                     result.addElement(nomeAcum);

            } //Acumulador existe

            if(index != -1){
                  codigos[k] = StringUtil.completaString("" + index, 2, '0', true);
            }
         } //for
      } //else
      String[] res = new String[result.size()];
      for (int i = 0; i < res.length; i++) res[i] = (String)result.elementAt(i);
      return res;
   }

   /**
    * Maps payment names to the codes written into codigos and returns the names the printer could
    * not take.
    */
   public String[] sincronizaTabelaPagamentos ( String[] formasPagamentos, boolean[] emiteComprovante, String[] codigos) throws ExcecaoErroImpressora {

      setFlagReenvio(false);

      // Below version 126 the mapping stays local. Codes start at 0 with no padding, and
      // duplicates are matched case-insensitively after trimming. Every emiteComprovante entry is
      // set to true, and pgtoIncluido keeps the names for recebePagamento. ["A", "B", "a"] gives
      // "0", "1", "0".
      if (proto.versaoImpressora() < 126) { //usa nomes para os pagamentos, comecando em 0
         int incluido=0; //Numero de pagamentos ja' incluidos
         pgtoIncluido = new String[formasPagamentos.length];
         System.out.println("Formas de pagamento:" + formasPagamentos.length );
         for (int i = 0; i < formasPagamentos.length; i++) {
            boolean achei = false;
            int j;
            for (j = 0; j < incluido; j++) {
               if (formasPagamentos[i].trim().compareToIgnoreCase(pgtoIncluido[j].trim()) == 0) {
                  achei = true;
                  break;
               }
            }
            emiteComprovante[i] = true;
            if (!achei) { //nome ainda nao incluido
                  codigos[i] = ""+incluido;
                  pgtoIncluido[incluido] = formasPagamentos[i];
                  incluido++;
               } else { //achou o nome no vetor de nomes incluidos... j aponta para o indice onde achou...
                 codigos[i] = ""+j;
               }
            System.out.println("codigos["+i+"] = "+codigos[i]);
            }
            //Vetor de nao-incluidos eh sempre vazio.
            return new String[0];
         }


      //Obs.: as formas de pagamento comecam em 1
      String[] pagamentos = new String[31];
      boolean[] definidos = new boolean[31];
      for (int i = 1; i <= 30; i++) {
         // There are up to 30 slots, and names are justified to 14 columns. Slots that were never
         // defined stay null, so the lookup below cannot match them.
         String pgto = cache.getDescrPagamentos(i);
         if(pgto.charAt(0) != '\0'){
            pagamentos[i] = Formatador.justificarTexto(pgto.toUpperCase().trim(), 14, true, ' ');
            definidos[i] = true;
         }
      }


      Vector result = new Vector();
      if (formasPagamentos.length == 0) {
         //Sem formas de pagamento: retorna as formas de pagamento existentes
         for (int i = 1; i <= 30; i++) {
           if (definidos[i]) result.addElement(pagamentos[i]);
         }
      } else {
         //Sincroniza as formas de pagamento.
         for (int f = 0; f < formasPagamentos.length; f++) {
            String formaPagto = formasPagamentos[f];
            String formaPagamento = Formatador.justificarTexto(formaPagto.toUpperCase().trim(), 14, true, ' ');
            int index = -1;
            for (int i = 1; (i <= 30) && (index == -1); i++) {
               if (formaPagamento.equals(pagamentos[i])) index = i;
            }

            if (index == -1) { //Nao encontrou
                  //Procura uma posicao livre e define a forma de pagamento na impressora
                  int j;
                  for (j = 1; (j <= 30) && (index == -1); j++) {
                     if (! definidos[j]) {
                        // The definition command carries 36, 0 and the slot number, followed by
                        // the name padded with NUL characters to 14.
                        String cmd = StringUtil.sprintf("",
                                                        new Object[]{new Integer(36), new Integer(0), new Integer(j)});
                        if (formaPagamento.length() >14 ) formaPagamento = formaPagamento.substring(0, 14);
                        cmd += StringUtil.completaString(formaPagamento, 14, (char)0x00, false);
                        byte[] comando = StringUtil.asciiToByteArray(cmd);
                        try {
                           envia(comando);
                           definidos[j] = true;
                           pagamentos[j] = formaPagamento;
                           index = j;
                        } catch (ExcecaoErroImpressora e) {
                           limpaErroPendente(); //Era o limite de formas de pagamento...
                           j = 31; //forca acabar o loop
                        }
                     }
                  }

                  if (index == -1) //nao coube...
                     result.addElement(formaPagto);
               } //Forma de pagamento existe

               if(index!=-1){
                     codigos[f] = StringUtil.completaString(""+index, 2, '0', true);
                  }
            } //for
         } //else

      String[] res = new String[result.size()];
      for (int i = 0; i < res.length; i++) res[i] = (String)result.elementAt(i);
      return res;
   }


   /**
    * Maps tax totalizer names and rates to the codes written into codigos and returns the names
    * with no match. The names in tributacoes are uppercased in place, and nothing is sent to the
    * printer.
    */
   public String[] sincronizaTabelaTributacoes (String[] tributacoes, CSIBigDecimal[] aliquotas, String[] codigos) throws ExcecaoErroImpressora {

      setFlagReenvio(false);


      boolean[] definidos = new boolean[21];
      char[] tipos = new char[21];
      // indices das tributacoes isenta, nao incidente e front end
      int indN = -1, indI=-1, indF=-1;

      String idTrib;
      if (proto.versaoImpressora() > 96l){
         idTrib = "";
      }
      else {
         idTrib = "";
      }

      // idTrib is read two characters per totalizer, and the first of them is kept as the type
      // letter; a blank entry gets type ' '. Every totalizer is marked defined.
      for (int i = 1; i <= proto.numeroAliquotas; i++) {
         String identificador = idTrib.substring( (i-1) * 2, 1 + (i-1) *2);
         definidos[i] = true;
         identificador = identificador.trim();
         if (identificador.length() != 0) {
            identificador = identificador.substring(0, 1);
            tipos[i] = identificador.charAt(0);
         if (identificador.equals("")) indF = i;
            else if (identificador.equals("")) indN = i;
            else if (identificador.equals("")) indI = i;
              } else
                 tipos[i] = ' ';
      }

      if (tabelaAliquotas == null) inicializaTabelaAliquotas();
      Vector v = new Vector();

      for (int i = 0; i < tributacoes.length; i++) {
         tributacoes[i] = tributacoes[i].toUpperCase();

         int j, indTrib = -1;
         // Names starting with I, F or N are matched by letter. Up to version 126 the first letter
         // is compared with the first letter of each of the 20 cached names from
         // getNomeAliquota3FB; no match gives an empty code, but the name is not added to the
         // returned list. Above 126, indI, indF or indN gives the code, and an unmatched name is
         // returned.
         if ((tributacoes[i].charAt(0)=='I') || (tributacoes[i].charAt(0)=='F') || (tributacoes[i].charAt(0)=='N')) {
            //Se a impressora eh nova/velha, o tratamento eh diferente
            if (proto.versaoImpressora() <=126l ){
               //Impressora antiga, soh verifica o primeiro caractere na tabela de aliquotas...
                  for(j = 0; j < 20; j++){
                  if (tributacoes[i].charAt(0) == cache.getNomeAliquota3FB(j).charAt(0)) {
                     System.out.println("achei" + tributacoes[i]);
                     codigos[i] = (j+1 < 10) ? "0" + (j+1)  : "" + (j+1);
                     break;
                     }
                  }
                  if (j == 20) codigos[i] = "";
               continue;
            } else if (tributacoes[i].charAt(0)=='I'){
                  if (indI != -1) {
                     codigos[i] = ( (indI < 10) ? "0" : "") + indI;
                  } else {
                     //nao achou... vah para o final da String...
                     v.addElement(tributacoes[i]);
                     codigos[i] = "";
                  }
               } else if (tributacoes[i].charAt(0)=='F') {
                  if (indF != -1) {
                     codigos[i] = ( (indF < 10) ? "0" : "") + indF;
                  } else{ //nao achou... vah para o final da String...
                     v.addElement(tributacoes[i]);
                     codigos[i] = "";
                  }
               } else if (tributacoes[i].charAt(0)=='N') {
                  if (indN != -1) {
                     codigos[i] = ( (indN < 10) ? "0" : "") + indN;
                  } else{ //nao achou... vah para o final da String...
                     v.addElement(tributacoes[i]);
                     codigos[i] = "";
                  }
               }
         } else { //if nao for F, N, nem I...
            // Other names need a totalizer whose rate equals aliquotas[i] and whose type letter
            // equals the name's first letter; entries whose rate is 100 are skipped.
            for (j = 1; (j <= proto.numeroAliquotas) && (indTrib == -1); j++) {
                     if(definidos[j] && (! tabelaAliquotas[j].equals(CSIBigDecimal.getCem())))
                     if (tabelaAliquotas[j].equals(aliquotas[i]) && tipos[j]==tributacoes[i].charAt(0))
                        indTrib = j;
            }
                  if (indTrib != -1) {
                 codigos[i] = (indTrib < 10) ? "0" + indTrib : "" + indTrib;
            } else {
               //nao tem espaco... vah para o final da String...
               v.addElement(tributacoes[i]);
               codigos[i] = "";
            }
         }
      } //for

      String[] result = new String[v.size()];
      for(int i=0; i<result.length;i++){
        result[i]=(String)v.elementAt(i);
      }
      return result;
   }

   /**
    * Adds valor to a non-fiscal accumulator. The value becomes cents rounded half up: 25.005 gives
    * 2500.5 and then 2501. The accumulator offset is (numANF-1) << 3, so code "02" gives 8, the
    * same offset sincronizaTabelaANFs uses for slot 2.
    */
   public void somaEmANF (String codANF, CSIBigDecimal valor) throws ExcecaoErroImpressora {

      setFlagReenvio(false);

      valor = valor.multiply(CSIBigDecimal.getCem());

      int numANF  = Integer.parseInt(codANF);
      long longValue = valor.setScale(0, BigDecimal.ROUND_HALF_UP).longValue();

      if (proto.versaoImpressora() >= 126l) { //Nova versao -- Impressora Fiscal IBM 4610
         String cmd = StringUtil.sprintf("",
                                          new Object[]{new Integer(0xdf), new Integer((numANF-1) << 3), new Long(longValue)});
         byte[] comando = StringUtil.asciiToByteArray(cmd);
         envia(comando);
      } else {                    //Impressora Fiscal IBM 3BS
         // Versions below 126 first open a non-fiscal document when bit 2 is set, storing CMOS
         // type 1 beforehand. They then send the amount together with the accumulator name from
         // ANFincluido. Only the older branch of sincronizaTabelaANFs fills that array, so it must
         // have run on this object.
         cache.reloadEstadoFiscal(); //Atualiza o estado
         if((getEstadoFiscal() & 2L) != 0){
            try { cmos.setTipoCupomNaoFiscal(1); } catch(ExcecaoNaoLocal e) { throw new ExcecaoErroImpressora("PER730"); }
            String cmd =  StringUtil.sprintf("",
                                             new Object [] {new Integer(0xdd), new Integer( (numANF-1) << 3 | 0x04)});
            byte[] comando = StringUtil.asciiToByteArray(cmd);
            envia(comando);
         }
         cache.reloadEstadoFiscal(); //Atualiza o estado

         String cmd = StringUtil.sprintf("",
                                          new Object[]{new Integer(0xdf), new Integer((numANF-1) << 3), ANFincluido[numANF-1], new Long(longValue)});
         byte[] comando = StringUtil.asciiToByteArray(cmd);
         envia(comando);
      }
   }

   /**
    * Totalizes the receipt in resumable steps stored in CMOS: 0 sends the subtotal, 1 applies the
    * discount or surcharge, and 2 sends the total net of it. A resend restarts at the stored step.
    * The last two steps run only when descontoTotal is not zero.
    */
   public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto,
                             CSIBigDecimal totalImposto) throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      int posicao = 0;

      if (flagReenvioComando) {
         posicao = ((Integer)cmos.getIndicadorPosicaoComando()).intValue();
      }

      try {
         cmos.setIndicadorPosicaoComando(posicao);
      } catch(ExcecaoNaoLocal e2) {
         ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
         ee.setComandoAceito(false);
         ee.setPodeReenviar(false);
         throw ee;
      }

      cache.reloadValorReceberVenda();
      cache.reloadEstadoFiscal();

      if(posicao == 0){
         String cmd = StringUtil.numeroToString(totalVendas, //argumento
                                                2, //valores depois da virgula
                                                10, //tamanho total
                                                "", //separador de milhar
                                                "", //separador de casas decimais
                                                false);
         cmd = "" + cmd;
         // Versions below 126 get ten extra zeros after the value field.
         if (proto.versaoImpressora() < 126l) cmd += "0000000000";
                     System.out.println("cmd = *"+cmd+"*");
         posicao = enviaCmdSeq(cmd, 0);
      }

         // The totalizers used in this sale have their operation and daily totals reloaded,
         // because the discount changes them.
         if(! descontoTotal.equals(CSIBigDecimal.getZero())){
            cache.reloadDescSubtotalVenda();

        //(descontoTotal>0) dando desconto, descontoTotal<0 dando acrescimo.

            // Recarrega as tributacoes usadas na venda.
            for(int i = 1; i <= proto.numeroAliquotas; i++){
               if(cache.getTributacaoUsadaVenda(i)){
                  cache.reloadTotalTributacaoOperacao(i);
                  cache.reloadTotalTributacaoDiario(i);
               }
            }
            if (posicao == 1) {
               try {
                  // The discount is negated, so a positive one is sent as a deduction. With
                  // totalVendas 50.00 and descontoTotal 5.00, -5.00 is sent here and 45.00 in step
                  // 2. A negative descontoTotal is a surcharge and gives a larger final value.
                  aplicaAcrescimoSobreTotal(descrDesconto, descontoTotal.negative());
                  posicao = 2;

               } catch(ExcecaoErroImpressora e) {
                  // For a non-fiscal error the printer accepted, step 2 is stored, so a retry
                  // sends only the final total. Every non-fiscal error is then marked as not
                  // accepted and resendable. Fiscal errors pass through unchanged.
                  if (!(e instanceof ExcecaoErroFiscal)) {
                     if (e.getComandoAceito()) {
                        try { cmos.setIndicadorPosicaoComando(2); }
                        catch(ExcecaoNaoLocal e2) {
                           ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                           ee.setComandoAceito(false);
                           ee.setPodeReenviar(false);
                           throw ee;
                        }
                     }
                     e.setComandoAceito(false);
                     e.setPodeReenviar(true);
                  }
                  throw e;
               }
            }

            if (posicao == 2) {
               //Impressora necessita do total da venda - desconto para calcular corretamente o total.
               String cmd = StringUtil.sprintf("",
                                               new Object[]{StringUtil.numeroToString(totalVendas.subtract(descontoTotal)
                                                                                                 .setScale(2, BigDecimal.ROUND_HALF_UP), //valor
                                                                                      2, //casas decimais
                                                                                      10, //tam do campo para o valor
                                                                                      "", "", false)});

               if (proto.versaoImpressora() < 126l) cmd += "0000000000";
               System.out.println("cmd = *"+cmd+"*");
               posicao = enviaCmdSeq(cmd, posicao);
               }
            }
   }

   public void trocaOperador(String codOperador) {
      //Nao eh tratado por esta impressora
   }


   /**
    * Only a paper problem with a CV open (bit 0x80) triggers reset(); other errors leave the
    * printer as it is. The callers in this class rethrow their original exception afterward.
    */
   private void trataBugCVs ( ExcecaoErroImpressora e ) throws ExcecaoErroImpressora{
      //Em caso de problema de papel com CV aberto, reinicia a impressora.
      if (e instanceof ExcecaoErroProblemasPapel) {
         cache.reloadEstadoFiscal();
         if ((getEstadoFiscal() & 0x80L) != 0 ) {
            CSIDebug.println("estado fiscal: " + getEstadoFiscal());

            //Reset a impressora por causa do BUG dos CV's
            reset();
         }
      }
   }


   /**
    * Aligns an inserted document, using the top sensor when getAlinhaSensorSuperior() is true.
    * After sending, it polls the clock until 800 ms have passed, blocking the calling thread.
    */
   public void alinhaDocumento() throws ExcecaoErroImpressora {

      byte[] comando = new byte[2];
      comando[0] =  (byte) 0xED;
      // Verifica se deve alinhar pelo sensor superior
      if (getAlinhaSensorSuperior()){
         comando[1] = (byte) 0x01;
      } else
         comando[1] = (byte) 0x00;

      proto.envia(comando, resposta, true);
      long tini = System.currentTimeMillis();
      while(System.currentTimeMillis() - tini < 800);
   }

   /**
    * Authenticates an inserted document with up to two text lines; further lines are ignored and
    * missing ones become empty. Printer state bits 0x28 must show a document, or
    * ExcecaoDocumentoNaoInserido is thrown. When bit 0x20 is clear, the document is aligned first.
    */
   public void autenticaDocumento(String[] linhas, double[] x, double[] y) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

      long estado = getEstadoImpressora();
      if ((estado & 0x28L) == 0l) {
         ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739", true);
         e.setComandoAceito(false);
         throw e;
      }
      if ((estado & 0x20L) == 0l) {
         alinhaDocumento();
      }
      String linha1, linha2;
      if (linhas.length > 0) linha1 = linhas[0];
      else linha1 = "";
      if (linhas.length > 1) linha2 = linhas[1];
      else linha2 = "";

      String cmd = "";
      // From version 126 four commands are sent, and each line is cut to 60 characters. Only a
      // failure of the last command reloads the fiscal state before rethrowing.
      if (proto.versaoImpressora() >= 126l) {

         cmd = "";
         byte[] comando = StringUtil.asciiToByteArray(cmd);
         proto.envia(comando, resposta, true);
         if (linha1.length() > 60) linha1 = linha1.substring(0, 60);
         cmd = StringUtil.sprintf("", new Object[]{linha1});
         comando = StringUtil.asciiToByteArray(cmd);
         proto.envia(comando, resposta, true);
         if (linha2.length() > 60) linha2 = linha2.substring(0, 60);
         cmd = StringUtil.sprintf("", new Object[]{linha2});
         comando = StringUtil.asciiToByteArray(cmd);
         proto.envia(comando, resposta, true);
         comando = StringUtil.asciiToByteArray("");
         try{
            proto.envia(comando, resposta, true);
         }
         catch(ExcecaoErroImpressora e){
            cache.reloadEstadoFiscal();
            throw e;
         }
      //Impressora IBM 3BS
      } else {

         //Verifica o documento
         byte[] comando = StringUtil.asciiToByteArray("");
         try{
            proto.envia(comando, resposta, true);
         }
         catch(ExcecaoErroImpressora e){
            cache.reloadEstadoFiscal();
            throw e;
         }

         //Habilita autenticacao
         comando = StringUtil.asciiToByteArray("");
         try{
            proto.envia(comando, resposta, true);
         }
         catch(ExcecaoErroImpressora e){
            cache.reloadEstadoFiscal();
            throw e;
         }

         // After the verify and enable commands, proto.docInserido() is checked before the first
         // line and again before the second.
         if(!proto.docInserido()){
            ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739", true);
            e.setComandoAceito(false);
            throw e;
         }

         //Envia a primeira linha
         cmd = StringUtil.sprintf((linha2.equalsIgnoreCase("") ? "" : "") + "",
                                   new Object[]{linha1});
         comando = StringUtil.asciiToByteArray(cmd);
         proto.envia(comando, resposta, true);

         if(!linha2.equalsIgnoreCase("")){
            if(!proto.docInserido()){
               ExcecaoErroImpressora e = new ExcecaoDocumentoNaoInserido("PER739", true);
               e.setComandoAceito(false);
               throw e;
            }

            cmd = StringUtil.sprintf("",
                                      new Object[]{linha2});
            comando = StringUtil.asciiToByteArray(cmd);
            proto.envia(comando, resposta, true);
         }
      }
   }

   /**
    * Every reading in this class goes through this object, and reload calls are placed around the
    * commands that change the values it holds.
    */
   private CacheLeiturasIBM cache = null; //Cache particular da impressora.
   /**
    * Set by iniciaCupomVenda and cleared by the first vendeProduto, which reloads the fiscal state
    * once for each receipt.
    */
   private boolean primeiroItem = false; //Indica que o proximo item vendido eh o primeiro do cupom
   /**
    * Its versaoImpressora() drives every version branch in this class.
    */
   private ProtocoloImpressoraFiscalIBM proto; //Protocolo particular da impressora

   public String getLeituraNumeroSerie() throws ExcecaoErroImpressora{
      return cache.getNumSerie().trim();
   }

   /**
    * Prints one promotional line; finalizaVenda calls it on version 126 and up. The text is cut to
    * the maximum line length. While bit 4 is set, the line counts against the same CMOS
    * comment-line limit as imprimeLinhaNaoFiscal, so from the ninth line on nothing is sent. On a
    * send error, trataBugCVs runs and the state is reloaded before rethrowing, with the accepted
    * flag left as reported.
    */
   private void imprimeLinhasPromocionais(String texto) throws ExcecaoErroImpressora{
      //Imprime as linhas promocionais

      setFlagReenvio(false);
      byte[] comando;
      String cmd;
      if (texto.length()> getTamanhoMaximoLinhaTexto())
         texto = texto.substring(0, getTamanhoMaximoLinhaTexto());

      long estadoFiscal = getEstadoFiscal();
      if ((estadoFiscal & 4L) != 0) {
         //Cupom aberto: conta as linhas de comentario.
         int linhas = ((Integer)cmos.getQuantLinhasComentario()).intValue();
         try {
            cmos.setQuantLinhasComentario(++linhas);
         } catch(ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
         }
         if (linhas >= 9) return; //Se jah passou o limite de linhas: despreza...

      }
      cmd = StringUtil.sprintf("",
                                new Object[]{ new Integer(234), new Integer(1), texto});
      comando = StringUtil.asciiToByteArray(cmd);
      try {
         envia(comando);
      } catch (ExcecaoErroImpressora e) {
         trataBugCVs(e);
            cache.reloadEstadoFiscal();
            throw e;
      }
   }

   /**
    * Every single command in this class passes through this method, with the inherited resposta
    * passed along for the reply.
    */
   protected void envia(byte[] comando) throws ExcecaoErroImpressora {
      proto.envia(comando, resposta);
   }

   protected void enviaSemEspera(byte[] comando) throws ExcecaoErroImpressora {
      proto.enviaSemEspera(comando);
   }


   public void recebePagamento ( String codPagamento, CSIBigDecimal valorPago) throws ExcecaoErroImpressora {
      recebePagamento(codPagamento, valorPago, "");
   }

   /**
    * Registers a payment in two resumable steps stored in CMOS: 0 sends the payment, and 1
    * subtracts valPago from the CMOS sale total. Amounts are rounded half up to cents, so 12.345
    * becomes 12.35, sent as 1235 cents.
    */
   public void recebePagamento ( String codPagamento, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora {
      final int arredonda = BigDecimal.ROUND_HALF_UP;

      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      int posicao = 0;
      CSIBigDecimal valPago = valorPago.setScale(2,arredonda);

      if (flagReenvioComando) {
         posicao = ((Integer)cmos.getIndicadorPosicaoComando()).intValue();
      }

      try {
         cmos.setIndicadorPosicaoComando(posicao);
      } catch(ExcecaoNaoLocal e) {
         ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
         ee.setComandoAceito(false);
         ee.setPodeReenviar(false);
         throw ee;
      }

      if (posicao == 0) {
         long valor = (valorPago.multiply(CSIBigDecimal.getCem()).setScale(0, BigDecimal.ROUND_HALF_UP)).longValue();
         String cmd;
         String mensagem1 = null, mensagem2 = null;
         // Only versions above 126 use this layout, so version 126 itself takes the older one. It
         // carries the payment code, the value and two 38-column description lines. These are
         // split as in finalizaVenda, but here each part is cut to the maximum line length.
         if(proto.versaoImpressora() > 126l){  // Versao nova
            cmd = "" +
                   codPagamento +
                   StringUtil.sprintf("", new Object[]{new Long(valor)});

            int i = descrRecebimento.indexOf('\n');
            int tamMax = getTamanhoMaximoLinhaTexto();

            if(i != -1){
               mensagem1 = descrRecebimento.substring(0, i);
               if(mensagem1.length()>tamMax)
                  mensagem1 = mensagem1.substring(0,tamMax);
               mensagem2 = descrRecebimento.substring(i+1);
               if(mensagem2.length()>tamMax)
                  mensagem2 = mensagem2.substring(0,tamMax);
            }
            else{
               if (descrRecebimento.length() > tamMax){
                  mensagem1 = descrRecebimento.substring(0,tamMax);
                  mensagem2 = descrRecebimento.substring(tamMax);
                     if (mensagem2.length() > tamMax)
                        mensagem2 = mensagem2.substring(0,tamMax);
               }
               else{
                  mensagem1 = descrRecebimento;
                  mensagem2 = "";
               }
            }

            mensagem1 = StringUtil.completaString(mensagem1, 38, ' ', false);
            mensagem2 = StringUtil.completaString(mensagem2, 38, ' ', false);
            cmd += (mensagem1 + mensagem2);

         }
         else{ // Versao antiga (3BS...)
            // The older layout looks up the name that the older branch of
            // sincronizaTabelaPagamentos stored at this zero-based code, cut and padded to 10
            // columns. That sync must therefore have run on this object first.
            int codPgto = Integer.parseInt(codPagamento);
            String descrPgto = "";
            descrPgto = pgtoIncluido[codPgto];
            if(descrPgto.length() > 10)
               descrPgto = descrPgto.substring(0,10);

            cmd = "" +             // Identifica a formas de pagamento
                  StringUtil.completaString(descrPgto, 10, ' ', false) +
                  "  " + //separa os dois campos
                  StringUtil.sprintf("", new Object[]{new Long(valor)});
         }
         posicao = enviaCmdSeq( cmd, 0x00);
         cache.reloadEstadoFiscal();
         cache.reloadValorReceberVenda();
         posicao = 1;
      }

      //Grava o total no CMOS
      if (posicao == 1) {
         try {
            cmos.beginTransaction();
            cmos.setIndicadorPosicaoComando(0);

            CSIBigDecimal totalVenda = cmos.getTotalVenda();
            // Example: a CMOS total of 30.00 and a payment of 20.00 leave 10.00. The position goes
            // back to 0 in the same transaction.
            totalVenda = totalVenda.subtract(valPago);

            cmos.setTotalVenda(totalVenda);

            cmos.commitTransaction();
         } catch(ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
         }

      }
   }

   /**
    * Active when the first character of the cached value is 'V'.
    */
   public boolean getHorarioVeraoAtivo() throws ExcecaoErroImpressora {
     System.out.println("hor. verao = " + cache.getHorarioVerao().charAt(0));
     return (cache.getHorarioVerao().charAt(0) == 'V');
   }

   public void salvaMemoriaFiscalArquivoData ( File arquivo, Data dataInicial, Data dataFinal ) throws ExcecaoErroImpressora {

   }

   /**
    * Writes the reduction range to arquivo with LeituraMFIBM, using listaReducoes3BS from version
    * 126 and listaReducoes3FB below it.
    */
   public void salvaMemoriaFiscalArquivoReducao ( File arquivo, int reducaoInicial, int reducaoFinal ) throws ExcecaoErroImpressora {

      LeituraMFIBM mf = new LeituraMFIBM();
      if (proto.versaoImpressora() >= 126l) mf.listaReducoes3BS(arquivo, reducaoInicial, reducaoFinal);
      else mf.listaReducoes3FB(arquivo, reducaoInicial, reducaoFinal);
   }

   //Posicoes da sequencia de comandos da venda de item
   private final int POSV_DESCONTO_ITEM  = 0x05,
                     POSV_DESCR1         = 0x01,
                     POSV_DESCR2         = 0x02,
                     POSV_DESCR3         = 0x03,
                     POSV_GRAVA_CMOS     = 0x06,
                     POSV_REGISTRO_ITEM  = 0x04;


   /**
    * Sends one step of an item sale unless it is already done. posVenda is the step number and
    * posAtual is where the sale stands. If posAtual is at or below posVenda, the line is sent and
    * posVenda+1 is stored and returned; otherwise nothing is sent, posVenda is stored and posAtual
    * is returned. For example, a layout-0 resend at 4 skips steps 1 and 2, sends only the
    * registration and ends at 5.
    */
   private int enviaCmdVenda ( String pars, int posVenda, int posAtual) throws ExcecaoErroImpressora{

     if (posAtual <= posVenda){
       byte[] comando = StringUtil.asciiToByteArray( "" + pars );
       System.out.println("LINHA DE VENDA:" + pars);
       CSIDebug.println("LINHA DE VENDA: " + pars);
       try {
          envia( comando);
          } catch(ExcecaoErroImpressora e) {
            // A non-fiscal error the printer accepted stores posVenda+1, so a retry skips this
            // line, and the error is then marked as not accepted and resendable. Fiscal errors,
            // and non-fiscal errors the printer did not accept, pass through unchanged.
            if (!(e instanceof ExcecaoErroFiscal)) {
               if (e.getComandoAceito()) {
                  try { cmos.setIndicadorPosicaoComando(posVenda + 1); }
                  catch(ExcecaoNaoLocal e2) {
                     ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                     ee.setComandoAceito(false);
                     ee.setPodeReenviar(false);
                     throw ee;
                  }
                  e.setComandoAceito(false);
                  e.setPodeReenviar(true);
               }
            }
            throw e;
         }

         try { cmos.setIndicadorPosicaoComando(posVenda + 1); }
         catch(ExcecaoNaoLocal e2) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
         }

         posAtual = posVenda + 1;
       }
       else{
         try { cmos.setIndicadorPosicaoComando(posVenda); }
         catch(ExcecaoNaoLocal e2) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
         }
       }
       return posAtual;
   }

   /**
    * Anything past the first 20 characters of descricao becomes the extra line, which only layout
    * 2 prints. A 26-character name gives a 6-character extra line.
    */
   public void vendeProduto ( String codigo, //Codigo do produto
                             String descricao, //Nome do produto
                             String totalizador, //Codigo do totalizador
                             CSIBigDecimal valorUnitario, //Preco
                             CSIBigDecimal quantidade, //Quantidade
                             CSIBigDecimal valorTotal, //Valor lancado
                             String unidade, //Complemento da quantidade
                             CSIBigDecimal reducaoBase, //Porcentagem reducao/acrescimo
                             CSIBigDecimal valorDesconto, //Valor do desconto
                             String descrDesconto, //Descricao do desconto
                             int layoutLinhaVenda) //Tipo do layout da linha de venda
                             throws ExcecaoErroImpressora{

      String linhaExtra = null;

      if (descricao.length() > 20) {
            linhaExtra = descricao.substring(20);
      } //So havera linha extra se houver mais que 20 caracteres na descricao...

      vendeProduto ( codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal,
                     unidade, reducaoBase, valorDesconto, descrDesconto, layoutLinhaVenda,
                     linhaExtra);
   }


   /**
    * Sells one item through a resumable sequence whose steps are the POSV_ constants: description
    * lines (1 to 3), item registration (4), item discount (5) and CMOS update (6). On a resend the
    * stored CMOS position selects where to continue. totalizador must parse as an int, and it is
    * marked as used in this sale before anything is sent.
    */
   public void vendeProduto (  String codigo, //Codigo do produto
                               String descricao, //Nome do produto
                               String totalizador, //Codigo do totalizador
                               CSIBigDecimal valorUnitario, //Preco
                               CSIBigDecimal quantidade, //Quantidade
                               CSIBigDecimal valorTotal, //Valor lancado
                               String unidade, //Complemento da quantidade
                               CSIBigDecimal reducaoBase, //Porcentagem reducao/acrescimo
                               CSIBigDecimal valorDesconto, //Valor do desconto
                               String descrDesconto, //Descricao do desconto
                               int layoutLinhaVenda, //Tipo do layout da linha de venda
                               String linhaExtra) //Para ser usado em linhas estendidas...
                               throws ExcecaoErroImpressora{

      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      int posicao = 0;

      cache.reloadTotalTributacaoOperacao(Integer.parseInt(totalizador));
      cache.reloadTotalTributacaoDiario(Integer.parseInt(totalizador));
      cache.reloadValorReceberVenda();
      cache.setTributacaoUsadaVenda(Integer.parseInt(totalizador), true);
      cache.reloadGT();

      if (flagReenvioComando) {
         posicao = ((Integer)cmos.getIndicadorPosicaoComando()).intValue();
         CSIDebug.println("vendeProduto:: posicao1 = " + posicao);
      }

      try {
         CSIDebug.println( "setIndicadorPosicaoComando = " + posicao);
         cmos.setIndicadorPosicaoComando(posicao);
      } catch(ExcecaoNaoLocal e) {
         ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
         ee.setComandoAceito(false);
         ee.setPodeReenviar(false);
         throw ee;
      }

      // Quantity in thousandths, truncated: 1 gives 1000 and 1.0004 also gives 1000, so both leave
      // out the quantity line.
      long quant = quantidade.movePointRight(3).longValue(); //em mils, para nao perder precisao

      if (primeiroItem) {
         cache.reloadEstadoFiscal();
         primeiroItem = false;
      }

      //Campo da quantidade e preco unitario
      String strQuant;

      String qtdexpunit = null;
      //Layout 4
      if(layoutLinhaVenda == 4){
         // Layout 4 puts the quantity (three decimals, 10 columns) and then the unit price (two
         // decimals) into 20 columns. A formatting exception is swallowed.
         try{
            qtdexpunit =  (Formatador.justificarTexto(Formatador.formatarValor(
                              quantidade, 3, ',', '.'), 10, true, ' ') +
                              "" + Formatador.formatarValor( valorUnitario, 2, ',', '.'));
            qtdexpunit = Formatador.justificarTexto(qtdexpunit, 20, true, ' ');
         }
         catch(Exception e){}
      }
      else{
         strQuant = StringUtil.sprintf("", new Object[]{new Double(quantidade.doubleValue())});

         // Other layouts format the unit price with two decimals and pad it to 12 columns.
         // Quantity plus price are then padded to 37 columns from version 126, or to 60 below.
         qtdexpunit = StringUtil.numeroToString(valorUnitario, //argumento
                                                2, //valores depois da virgula
                                                -1, //tamanho total
                                                ",", //separador de milhar
                                                ".", //separador de casas decimais
                                                2);

         qtdexpunit = StringUtil.completaString(qtdexpunit, 12,' ', 3); //alinhar valores
         qtdexpunit = StringUtil.completaString( strQuant + "" + qtdexpunit, proto.versaoImpressora() >= 126l ? 37 : 60, ' ', 4);
      }


      // Only a description longer than 20 characters is cut to 20, and in that case a leading
      // space becomes '_'.
      if (descricao.length() > 20) {
         descricao = descricao.substring(0,20);
         if (descricao.charAt(0)==' ')
            descricao = '_' + descricao.substring(1);
      }

      // The code is padded with '0' to 13 characters, and a leading space becomes '0'.
      codigo = StringUtil.completaString(codigo, 13, '0', 3);
      if(codigo.charAt(0)==' ')
         codigo = '0' + codigo.substring(1);

      // Line value with two decimals in a 9-character field without separators.
      String strValor = StringUtil.numeroToString(valorTotal, // p.1
                                                  2, // p.2: casas decimais
                                                  9, // p.3: tam total
                                                 "", // p.4: separador de milhar
                                                 "", // p.5: separador decimais
                                                 2); // p.6: justifica valor

      // Layout 0 sends the padded description as step 1, a quantity line as step 2 when the
      // quantity is not 1, and the registration line as step 4.
      switch(layoutLinhaVenda){
         case 0:
            descricao = StringUtil.completaString(descricao, proto.versaoImpressora() >= 126l ? 37 : 60, ' ', 4);
            posicao = enviaCmdVenda(descricao, POSV_DESCR1, posicao);
            if (quant != 1000l) {
               posicao = enviaCmdVenda(qtdexpunit, POSV_DESCR2, posicao);
            }
            if (proto.versaoImpressora() >= 126l) {
               posicao = enviaCmdVenda(codigo + "_______" + "" + strValor + totalizador, POSV_REGISTRO_ITEM, posicao);
            } else {
               posicao = enviaCmdVenda(codigo + "            " + strValor + totalizador +
                                            "                        ", POSV_REGISTRO_ITEM, posicao);
            }
            break;

         case 1:
            // Layout 1 sends only a registration line: the last six characters of the 13-character
            // code followed by the first 13 characters of the description, so code 7891234567895
            // contributes 567895. It expects a description of at least 13 characters. A space at
            // index 6 of the description is turned into '_'.
            if (descricao.charAt(6) == ' ')
               descricao = descricao.substring(0,6) + '_' + descricao.substring(7);

            if (codigo.substring(7).charAt(0) == ' ')
               codigo = '0' + codigo.substring(8) + ' ' + descricao.substring(0,13);
            else
               codigo = codigo.substring(7) + ' ' + descricao.substring(0,13);

            if (proto.versaoImpressora() >= 126l) {
               posicao = enviaCmdVenda(codigo + "" + strValor + totalizador, POSV_REGISTRO_ITEM, posicao);
            } else {
               posicao = enviaCmdVenda(codigo + "     " + strValor + totalizador +
                                            "                        ", POSV_REGISTRO_ITEM, posicao);
            }
            break;

         case 2:
            // Layout 2 sends the extra description text as step 1 when it is not blank, then the
            // description, the quantity and the registration as steps 2, 3 and 4.
            if(linhaExtra != null && !linhaExtra.trim().equals("")){
               if(linhaExtra.charAt(0) == ' ') linhaExtra = "_" + linhaExtra.substring(1);
               linhaExtra = StringUtil.completaString(linhaExtra, 37, ' ', 4);
               posicao = enviaCmdVenda(linhaExtra, POSV_DESCR1, posicao);
            }
            descricao = StringUtil.completaString(descricao, proto.versaoImpressora() >= 126l ? 37 : 60, ' ', 4);
            posicao = enviaCmdVenda(descricao, POSV_DESCR2, posicao);
            if (quant != 1000l) {
               posicao = enviaCmdVenda(qtdexpunit, POSV_DESCR3, posicao);
            }
            if (proto.versaoImpressora() >= 126l) {
               posicao = enviaCmdVenda(codigo + "_______" + "" + strValor + totalizador, POSV_REGISTRO_ITEM, posicao);
            } else {
               posicao = enviaCmdVenda(codigo + "            " + strValor + totalizador +
                                            "                        ", POSV_REGISTRO_ITEM, posicao);
            }
            break;

         case 4: { //Codigo e descricao em uma linha, quantidade e valor na outra
            // Layout 4 joins the code and description, cut to 33 characters, as step 1. It then
            // sends the quantity and unit price together with the value and totalizer as the
            // registration step.
            String l0 = codigo + " " + descricao;
            if (l0.length() > 33) l0 = l0.substring(0, 33);
            String l1 = StringUtil.completaString(l0, proto.versaoImpressora() >= 126l ? 37 : 60, ' ', 4);
            posicao = enviaCmdVenda(l1, POSV_DESCR1, posicao);
            if (proto.versaoImpressora() >= 126l) {
               posicao = enviaCmdVenda(qtdexpunit + "" + strValor + totalizador, POSV_REGISTRO_ITEM, posicao);
            } else {
               posicao = enviaCmdVenda(qtdexpunit + "     " + strValor + totalizador +
                                            "                        ", POSV_REGISTRO_ITEM, posicao);
            }
            break;
         }

         // Any other layout sends nothing, so posicao keeps its starting value, and the discount
         // and CMOS steps run only if a resend had stored them.
         default: //nao deixa nada.
            break;
      }

   // Step 5 is reached when the registration returns 5, or on a resend stored there. With a
   // non-zero discount, its line carries the discount in cents, truncated (1.239 gives 123) and
   // padded to 9. It also carries the totalizer and the item number read from CMOS plus one.
   if (posicao == POSV_DESCONTO_ITEM) { //Tratamento para desconto ou acrescimo no item
      CSIDebug.println("em POSV_DESCONTO_ITEM");

      // Final da venda do item.  Define o desconto
      if(! valorDesconto.equals(CSIBigDecimal.getZero())) {
         cache.reloadTotalDescDiarios();
         cache.reloadTotalDescVenda();

         long aux1 = valorDesconto.movePointRight(2).longValue();
         String strValorDesc = StringUtil.completaString( aux1 + "", 9, '0',3);

         String desc = proto.versaoImpressora() < 126l ? Formatador.justificarTexto(descrDesconto, 20, true, ' ') : "                    ";
         numItem = ((Integer)cmos.getContadorItensVenda()).intValue();
         String cmd = "" + desc + "     " + strValorDesc + totalizador +
                                            "                        " +
                                            StringUtil.numeroToString(numItem+1, 0, 3, "", "", 2); //este sera o numero do item: precisa ser somado +1

         CSIDebug.println("cmd desconto:[" + cmd +"]");

         byte[] comando = StringUtil.asciiToByteArray(cmd);
         try {
            envia(comando);
         } catch(ExcecaoErroImpressora e) {
            if (!(e instanceof ExcecaoErroFiscal)) {
               CSIDebug.println("Erro detectado na hora do desconto...");
               if (e.getComandoAceito()) {
                  // After an accepted non-fiscal error, step 6 is stored, so a retry only updates
                  // CMOS. After a rejected one, step 5 is kept, so the discount is sent again.
                  try { cmos.setIndicadorPosicaoComando(POSV_GRAVA_CMOS); }
                  catch(ExcecaoNaoLocal e2) {
                     ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                     ee.setComandoAceito(false);
                     ee.setPodeReenviar(false);
                     throw ee;
                  }
               } else {
                  try { cmos.setIndicadorPosicaoComando(POSV_DESCONTO_ITEM); }
                  catch(ExcecaoNaoLocal e2) {
                     ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                     ee.setComandoAceito(false);
                     ee.setPodeReenviar(false);
                     throw ee;
                  }
               }
               e.setComandoAceito(false);
               e.setPodeReenviar(true);
            }

            throw e;
         }
      }

      posicao = POSV_GRAVA_CMOS;
   }

   CSIDebug.println("vendeProduto::Posicao = " + posicao);

   // Step 6 raises numItem and, in one transaction, stores it, adds the item's net value to the
   // CMOS sale total and resets the position to 0. A total of 20.00 plus an item of 10.00 with
   // 1.00 off gives 29.00.
   if (posicao == POSV_GRAVA_CMOS) {
      CSIDebug.println("em POSV_GRAVA_CMOS");
      //Incrementa o contador...
      numItem++;

      //Grava a nova posicao e o total
      try {
         cmos.beginTransaction();
         cmos.setIndicadorPosicaoComando(0);

         cmos.setContadorItensVenda(numItem);

         CSIBigDecimal valorLiquido = valorTotal.subtract(valorDesconto);

         CSIBigDecimal totalVenda = cmos.getTotalVenda();
         totalVenda = totalVenda.add(valorLiquido);
         CSIDebug.println("vendeProduto()::vou gravar na CMOS valorTotal = " + totalVenda);             cmos.setTotalVenda(totalVenda);

         cmos.commitTransaction();
      } catch(ExcecaoNaoLocal e) {

         ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
         ee.setComandoAceito(false);
         ee.setPodeReenviar(false);
         throw ee;
         }

      }
   }


   /**
    * Only the branches of sincronizaTabelaANFs and sincronizaTabelaPagamentos for versions below
    * 126 fill these two arrays. somaEmANF and recebePagamento read them on those versions.
    */
   private String[] ANFincluido = null;
   private String[] pgtoIncluido = null;

   public void inicTabANF() {}

   /**
    * Formats the day, month and year of the opening date that iniciaDia stores in CMOS;
    * getLeituraDataUltimaAbertura parses it back by position.
    */
   private String formataData(Data d) {
      String data = StringUtil.sprintf("",
                                       new Object[]{new Integer(d.getDia() ),
                                                    new Integer(d.getMes() ),
                                                    new Integer(d.getAno() )});
      CSIDebug.println("em formataData()... data = " + data);
      return data;
   }

   /**
    * Same chunked feed as avancaLinhasCupom, but without the version check; used after readings
    * and closings.
    */
   private void avancaLinhas(int quantLinhas) throws ExcecaoErroImpressora {
      byte[] comando = new byte[2];
      while (quantLinhas > 0) {
         comando[0] = (byte) 0xec;
         comando[1] = (quantLinhas <= 0xf) ? (byte)(quantLinhas + 0x10) : (byte)(0x1f);

         quantLinhas -= 0xf;

         envia(comando);

      }
   }


   /**
    * Sends one step of a resumable sequence and stores pos+1 in CMOS, returning it. A non-fiscal
    * error the printer accepted also stores pos+1, so the retry moves on. Every non-fiscal error
    * is then marked as not accepted and resendable, and fiscal errors are rethrown unchanged.
    */
   private int enviaCmdSeq ( String cmd, int pos) throws ExcecaoErroImpressora {
      byte[] comando = StringUtil.asciiToByteArray(cmd);
      try {
         envia(comando);
      } catch(ExcecaoErroImpressora e) {
         if (!(e instanceof ExcecaoErroFiscal)) {
            if (e.getComandoAceito()) {
               try { cmos.setIndicadorPosicaoComando(pos+1); }
               catch(ExcecaoNaoLocal e2) {
                  ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                  ee.setComandoAceito(false);
                  ee.setPodeReenviar(false);
                  throw ee;
               }
            }
            e.setComandoAceito(false);
            e.setPodeReenviar(true);
         }
         throw e;
      }
      try { cmos.setIndicadorPosicaoComando(pos+1); }
      catch(ExcecaoNaoLocal e2) {
         ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
         ee.setComandoAceito(false);
         ee.setPodeReenviar(false);
         throw ee;
      }
      return pos+1;
   }

   /**
    * Discount on a sold item, built like cancelaVendaProduto. Step 0 sends the discount line with
    * the net value, totalizer and item number, and step 1 takes that net value off the CMOS sale
    * total. A CMOS failure in step 1 is reported as accepted but not resendable.
    */
   public void descontoVendaProduto (  String codigo, //Codigo do produto
      String descricao, //Nome do produto
      String totalizador, //Codigo do totalizador
      CSIBigDecimal valorUnitario, //Preco
      CSIBigDecimal quantidade, //Quantidade
      CSIBigDecimal valorTotal, //Valor lancado
      String unidade, //Complemento da quantidade
      CSIBigDecimal reducaoBase, //Porcentagem reducao/acrescimo
      CSIBigDecimal valorDesconto, //Valor do desconto
      String descrDesconto, //Descricao do desconto
      int numItem) //Esta numeracao corresponde a da impressora
      throws ExcecaoErroImpressora {

      boolean flagReenvioComando = getFlagReenvio();

      int posicao = 0;

      cache.reloadTotalTributacaoOperacao(Integer.parseInt(totalizador));
      cache.reloadTotalTributacaoDiario(Integer.parseInt(totalizador));
      cache.reloadTotalCancelVenda();
      cache.reloadTotalCancelItens();
      cache.reloadTotalDescVenda();
      cache.reloadTotalDescDiarios();
      cache.reloadValorReceberVenda();
      cache.reloadGT();
      setFlagReenvio(false);

      if (flagReenvioComando) {
         posicao = ((Integer)cmos.getIndicadorPosicaoComando()).intValue();
      }

      try {
         cmos.setIndicadorPosicaoComando(posicao);
      } catch(ExcecaoNaoLocal e) {
         ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
         ee.setComandoAceito(false);
         ee.setPodeReenviar(false);
         throw ee;
      }



      if (numItem == -1) numItem = this.numItem;

         if (posicao == 0) {
            //Primeira parte do comando.
            CSIBigDecimal aux1 = valorTotal.subtract(valorDesconto).movePointRight(2).setScale(0,BigDecimal.ROUND_HALF_UP);
            String strValorDesc = StringUtil.completaString(aux1 + "", 9, '0',3);
            // Older versions print a discount label in the 20-column text field; newer ones send
            // blanks.
            String desc = proto.versaoImpressora() < 126l ? "   *  DESCONTO  *   " : "                    ";
            String cmd = "" + desc + "     " + strValorDesc + totalizador +
                                               "                        " +
                                               StringUtil.numeroToString(numItem, 0, 3, "", "", 2); //numero do item

            posicao = enviaCmdSeq( cmd, 0x00);
         }

         if (posicao == 1) {
              //Incrementa o contador...
              numItem++;

              //Grava a nova posicao e o total
              try {

                 cmos.beginTransaction();
                 cmos.setIndicadorPosicaoComando(0);


                 CSIBigDecimal totalVenda = cmos.getTotalVenda();

                 CSIBigDecimal valorLiquido = valorTotal.subtract(valorDesconto);
                 totalVenda = totalVenda.subtract(valorLiquido);
                 cmos.setTotalVenda(totalVenda);

                 cmos.commitTransaction();

              } catch(ExcecaoNaoLocal e) {

                 ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                 ee.setComandoAceito(true);
                 ee.setPodeReenviar(false);
                 throw ee;
              }

           }
   }


    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao, int posicaoHRI,
                                   int fonteCodBarra, int larguraCodBarra) throws ExcecaoErroImpressora {
      // The HRI, font and width arguments are dropped.
      imprimeCodigoBarra(codigo, altura, alinhamento, codificacao);
    }

    public void imprimeCodigoBarra(String codigo, int altura, int alinhamento,
                                   int codificacao) throws ExcecaoErroImpressora {

    }

    public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim, File arquivo) throws
                                           ExcecaoErroImpressora{

    }

    public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim,
                                            File arquivo) throws
        ExcecaoErroImpressora{

    }

    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora{
      return 0;
    }

    public CSIBigDecimal getLeituraMFDUtilizada() throws ExcecaoErroImpressora{
      return new CSIBigDecimal("0.00");
    }

    public String gerarArquivoRFD(String dataInicio, String dataFim,
                                  File arquivo,
                                  boolean trace) throws
        ExcecaoErroImpressora {
      return dataInicio;
    }

    public String getCNPJUsuario() throws ExcecaoErroImpressora {
      return null;
    }

    public int getContadorCCD() throws ExcecaoErroImpressora {
      return 0;
    }

    public String getDataHoraGravacaoMF() throws ExcecaoErroImpressora {
      return null;
    }

    public Data getDataHoraGravacaoUsuario() throws ExcecaoErroImpressora {
      return null;
    }

    public Data getDataHoraSoftwareBasico() throws ExcecaoErroImpressora {
      return null;
    }


    public String getDescontoISSQN() throws ExcecaoErroImpressora {
      return null;
    }

    public String getEnderecoClienteECF() throws ExcecaoErroImpressora {
      return null;
    }

    public String getGNF() throws ExcecaoErroImpressora {
      return null;
    }

    public String getGRG() throws ExcecaoErroImpressora {
      return null;
    }

    public String getICMSAcrecimo() throws ExcecaoErroImpressora {
      return null;
    }

    public String getICMSDesconto() throws ExcecaoErroImpressora {
      return null;
    }

    public String getIEUsuario() throws ExcecaoErroImpressora {
      return null;
    }

    public String getISSAcrecimo() throws ExcecaoErroImpressora {
      return null;
    }

    public String getISSDesconto() throws ExcecaoErroImpressora {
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



    public String getMarcaECF() throws ExcecaoErroImpressora {
      return null;
    }

    public String getModeloECF() throws ExcecaoErroImpressora {
      return null;
    }

    public String getNomeClienteECF() throws ExcecaoErroImpressora {
      return null;
    }

    public int getNumeroOrdemUsuario() throws ExcecaoErroImpressora {
      return 0;
    }

    public String getNumeroSequecialImp() throws ExcecaoErroImpressora {
      return null;
    }



    public String getTipoECF() throws ExcecaoErroImpressora {
      return null;
    }

    public String getVersaoSoftwareBasico() throws ExcecaoErroImpressora {
      return null;
    }

    public void iniciaCNF(String[] codigosANF, String relGer) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

    }

    public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos) throws ExcecaoErroImpressora {
      return null;
    }

    /**
     * Este metodo não é suportado por esta impressora
     */
    public boolean gerarArquivoMFD(Data dataInicio, Data dataFim, File arquivo)
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Este metodo não é suportado por esta impressora
     */
    public boolean gerarArquivoMFD(int cupomInicial, int cupomFinal, File arquivo)
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Este metodo não é suportado por esta impressora
     */
    public boolean gerarArquivoMF(Data dataInicio, Data dataFim, File arquivo)
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    /**
     * Este metodo não é suportado por esta impressora
     */
    public boolean gerarArquivoMF(int cupomInicial, int cupomFinal, File arquivo)
    {
        throw new UnsupportedOperationException("Operação não suportada");
    }

    public void finalizaCNV(String[] formas, CSIBigDecimal[] valores, String[] mensagens) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
    	// Nao suportado.
    }

    public boolean gerarArquivoMFD(File arquivo) throws ExcecaoErroImpressora {
    	return false;
    }

    public boolean gerarArquivoMF(File arquivo) throws ExcecaoErroImpressora {
    	return false;
    }

    public boolean gerarArquivoMFDTotal(File arquivo) throws ExcecaoErroImpressora
    {
        return false;
    }
    public void salvaMemoriaFitaDetalheTotal(File arquivo) throws ExcecaoErroImpressora
    {
    }

    public boolean gerarArquivoMFDBinarioPorData (Data dataInicio, Data dataFim, File arquivo) throws ExcecaoErroImpressora
    {
      throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }

    public boolean gerarArquivoMFDBinarioIntervaloCOO (int cupomInicial, int cupomFinal, File arquivo) throws ExcecaoErroImpressora
    {
      throw new ExcecaoErroImpressora("METODO NAO IMPLEMENTADO!");
    }
	
}
