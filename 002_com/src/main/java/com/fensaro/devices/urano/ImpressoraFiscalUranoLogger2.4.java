/*
 * Drives a fiscal printer by building text commands of the form Name;Key=Value and passing them to
 * inherited send helpers or straight to the shared protocol object. The constructor gets the
 * protocol instance for the serial port and opens it. It writes spacing settings, caches the
 * non-fiscal, payment and rate tables and the gerencial code, reads fiscal state and
 * daylight-saving status, and then closes the connection. Receipt and memory-dump methods read the
 * inherited resend flag and clear it. When the flag was set and the CMOS position indicator is
 * nonzero, they skip the printer command. sincronizaTabelaGerenciais keeps tabelaGerenciais in
 * step with the reports it registers on the printer.
 */
package com.fensaro.devices.urano;

import com.fensaro.devices.CMOS;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoDocumentoNaoInserido;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroInicializacaoPeriferico;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.ExcecaoPortaSerial;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.util.Vector;

public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal {

   /**
    * Set in the constructor from inicializaGerencial(), or 0 when that call throws.
    */
   private int codGerencial = 0;

   /**
    * Stays 0 unless the constructor finds state bit 128 set, which gives 4, or otherwise bit 8
    * set, which gives 8.
    */
   private long flagEstado = 0;
   /**
    * One entry per printer rate slot 0..14, read once in the constructor; a slot that fails to
    * read holds ZERO.
    */
   private final CSIBigDecimal[] tabAliqs = new CSIBigDecimal[15];
   /**
    * Non-fiscal totaliser names for slots 0..14; a slot that fails to read holds an empty string.
    */
   private final String[] tabANFs = new String[15];

   /**
    * Payment method names for slots 0..14, with an empty string for any slot that fails to read.
    */
   private final String[] tabPgtos = new String[15];
   /**
    * Report names indexed by printer position; written by sincronizaTabelaGerenciais, whose scans
    * look only at indices 0 to 18.
    */
   private final String[] tabelaGerenciais = new String[20];
   private ProtocoloUranoLogger2 protocolo;

   /**
    * Port identifier handed to getInstanciaProtocolo when the protocol instance is obtained.
    */
   final private String serial;

   public void somaEmANF(String codANF,CSIBigDecimal valor) throws ExcecaoErroImpressora {
      // A zero amount sends no command. Otherwise the value gets scale 2 and its point becomes a
      // comma, so 12.5 is sent as Valor=12,50.
      if(!valor.equals(CSIBigDecimal.getZero())){
         String cmd = StringUtil.sprintf("EmiteItemNaoFiscal;CodNaoFiscal=%s Valor=%s", new Object[] {    codANF, valor.setScale(2, 1).toString().replace('.', ',')});
         enviaCmdSeq(cmd,0,false,5000, true);
      }
   }

   public void totalizaCupom(CSIBigDecimal totalVendas, CSIBigDecimal descontoTotal, String descrDesconto, CSIBigDecimal totalImposto) throws ExcecaoErroImpressora {
      // The printer's own net document total must equal the caller's total before anything is
      // changed. On a mismatch, PER751 is thrown and marked neither accepted nor resendable.
      CSIBigDecimal vendas = protocolo.leVarMoeda("TotalDocLiquido");
      if (!vendas.equals(totalVendas)) {
         ExcecaoErroImpressora excComErr = new ExcecaoErroImpressora("PER751");
         excComErr.setComandoAceito(false);
         excComErr.setPodeReenviar(false);
         throw excComErr;
      }

      // se houver desconto liga acréscimo/desconto
      if (! descontoTotal.equals(CSIBigDecimal.getZero())) {
         // AcresceSubtotal takes an increase, so the discount is negated to turn it into a
         // reduction. A discount of 3.00 is sent as ValorAcrescimo=-3,00.
         descontoTotal = descontoTotal.negative();
         String cmd = StringUtil.sprintf("AcresceSubtotal;Cancelar=false ValorAcrescimo=%s", new Object[] { descontoTotal.setScale(2, 1).toString().replace('.', ',')});
         envia(cmd,false,5000);
      }

      try {
         // The new printer state is recorded in CMOS only after the discount command; a CMOS
         // failure surfaces as PER730, not resendable.
         cmos.setEstadoImpressora(262144L);
      } catch (ExcecaoNaoLocal e) {
         ExcecaoErroImpressora excComErr = new ExcecaoErroImpressora("PER730");
         excComErr.setComandoAceito(false);
         excComErr.setPodeReenviar(false);
         throw excComErr;
      }
   }

   public void trocaOperador(String codOperador) {
   }

   public void alinhaDocumento() throws ExcecaoErroImpressora {
   }

   public void autenticaDocumento(String[] linhas, double[] x, double[] y) throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {

      String compTextoAutentica = "";
      long tIni = System.currentTimeMillis();
      String sensor;

      //espera o cheque estar no sensor autenticacao
      do {
         // Polls the cheque sensor every 200 ms while it reads "0". Once 20 seconds have passed
         // since the start, ExcecaoDocumentoNaoInserido is thrown.
         sensor = protocolo.leVarIndicador("SensorCheque");
         try {
            Thread.sleep(200);
         } catch (InterruptedException e) {}
         long tTot = System.currentTimeMillis() - tIni;

         if (tTot >= 20000) {
            throw new ExcecaoDocumentoNaoInserido();
         }
      } while (sensor.equals("0"));//enquanto o sensor estiver em 0 (livre)
      //significa que o cheque ainda nao esta na posicao de autenticacao

      //monta As linhas q serao impressas no cheque
      for (int i = 0; i < linhas.length; i++) {
         String texto = linhas[i];
         // The text is sent inside a double-quoted argument, so any quote or backslash is replaced
         // by a space before the lines are joined without separators.
         if ((texto.indexOf('\"') >= 0) || (texto.indexOf('\\') >= 0)) {
            texto = texto.replace('\"',' ');
            texto = texto.replace('\\',' ');
         }
         compTextoAutentica += (texto);
      }

      //monta e envia comando pra impressora
      if(compTextoAutentica.length() > 50){
         compTextoAutentica = compTextoAutentica.substring(0,50);
      }
      String cmd = "ImprimeAutenticacao;TempoEspera=20 TextoAutenticacao=\"" + compTextoAutentica + "\"" ;
      tIni = System.currentTimeMillis() ;
      // Any exception from sending or from testaRetornoIF is caught here. The method still goes on
      // to wait for the cheque to leave the sensor.
      try{
         RetornoIF rc = protocolo.envia(cmd, false, 25*1000);
         protocolo.testaRetornoIF(rc);
      }catch (Exception e){
      }

      long tTot = System.currentTimeMillis() - tIni;

      // espera o documento sair do sensor de autenticacao
      do {
         // Polls every 500 ms while the sensor reads "1". The 20-second limit counts from the
         // moment just before the command was sent, and reaching it throws
         // ExcecaoDocumentoNaoInserido.
         sensor = protocolo.leVarIndicador("SensorCheque");

         try {
            Thread.sleep(500);
         } catch (InterruptedException e) {}
         tTot = System.currentTimeMillis() - tIni;

         if (tTot >= 20000){
            throw new ExcecaoDocumentoNaoInserido();
         }
      } while (sensor.equals("1")); // com o cheque ainda no sensor (autenticacao)

   }

   public String getLeituraNumeroSerie() throws ExcecaoErroImpressora {
      return protocolo.leVarString("NumeroSerieECF") ;
   }

   public void recebePagamento(String descricao, CSIBigDecimal valorPago, String descrRecebimento) throws ExcecaoErroImpressora {
      // The resend flag is read and then cleared, so only this call sees it. The CMOS position is
      // consulted only when the flag was set, and the payment is sent only when that position is
      // 0.
      boolean flagReenvioComando = getFlagReenvio();

      setFlagReenvio(false);
      int posicao = 0;

      if(flagReenvioComando){
         posicao = cmos.getIndicadorPosicaoComando( );
      }

      String cmd ="";

      if(posicao == 0){
         if ((descrRecebimento != null) && (descrRecebimento.length() > 0)) {
            // A description of 80 or more characters is cut to its first 79; a 100-character text
            // keeps characters 0..78.
            if (descrRecebimento.length() >= 80) {
               descrRecebimento = descrRecebimento.substring(0, 79);
            }
            // The descricao argument is used as the payment method code, and the amount gets scale
            // 2 with a comma.
            cmd = (StringUtil.sprintf("PagaCupom;CodMeioPagamento=%s Valor=%s TextoAdicional=\""+descrRecebimento+"\"", new Object[] { descricao, valorPago.setScale(2, 1).toString().replace('.', ',')}));
         } else {
            cmd = (StringUtil.sprintf("PagaCupom;CodMeioPagamento=%s Valor=%s", new Object[] { descricao, valorPago.setScale(2, 1).toString().replace('.', ',')}));
         }
         enviaCmdSeq(cmd,0,false,5000, true);
      }
   }

   public void salvaMemoriaFiscalArquivoData(File arquivo, Data dataInicial, Data dataFinal) throws ExcecaoErroImpressora {

      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      int posicao = 0;
      if(flagReenvioComando){
         posicao = cmos.getIndicadorPosicaoComando( );
      }
      if (posicao == 0) {
         String cmd;
         // Day, month and year are each padded to at least two digits, and the final date comes
         // before the initial one in the command. Day 5, month 3 gives #05/03/…#.
         cmd = StringUtil.sprintf("EmiteLeituraMF;DataFinal=#%02d/%02d/%02d# DataInicial=#%02d/%02d/%02d# Destino=\"S\" LeituraSimplificada=N", new Object[]{ new Integer(dataFinal.getDia()), new Integer(dataFinal.getMes()), new Integer(dataFinal.getAno()), new Integer(dataInicial.getDia()), new Integer(dataInicial.getMes()), new Integer(dataInicial.getAno())});
         // The wait value here is 600000 rather than the 5000 used for receipt commands.
         enviaCmdSeq(cmd,0,false,600000,true);
      }
      // Runs whether or not the command was sent, so a resent call with a nonzero position only
      // builds the file.
      montaRelatorioLeituras(arquivo);
   }

   public String[] sincronizaTabelaGerenciais(String[] relatoriosGerenciais, String[] codigos) throws ExcecaoErroImpressora {

      // para cada relatorio do sistema procura o gerencial na tabela da impressora;
      //    se nao estiver, cadastra; os que nao puderem ser cadastrados sao devolvidos
      //    no vetor de retorno

      setFlagReenvio(false);

      // Ends as the highest filled index among 0..18, plus one. If entries 0..3 are filled, it
      // becomes 3 and then 4. If no entry is filled it stays at 19 and becomes 20.
      int tamanhoTabelaGerenciais = 19;
      // verifica o maior indice preenchido da tabela de gerenciais

      for (int i=0; i < 19; i++){
         if ((tabelaGerenciais[i]!= null) && (tabelaGerenciais[i].length() > 0)) {
            tamanhoTabelaGerenciais = i;
         }
      }
      tamanhoTabelaGerenciais++; // agora tamanhoTabelaGerenciais é o número de elementos na tabela

      System.out.println("tamanhotabelaGerenciais:"+tamanhoTabelaGerenciais);

      Vector relatoriosNaoCadastrados = new Vector();
      boolean achou = false;
      int posicaoNaImpressora = -1;
      for(int i = 0 ; i< relatoriosGerenciais.length; i++){
         achou = false;

         CSIDebug.println("tamanhoTabelaGerenciais = "+tamanhoTabelaGerenciais);

         // Names are compared trimmed and without case. A match at index 3 makes codigos[i] "03",
         // so codigos must be at least as long as relatoriosGerenciais.
         for ( int j = 0 ; (j < tamanhoTabelaGerenciais) && (!achou) ;j++){
            if (tabelaGerenciais[j] != null &&
                  relatoriosGerenciais[i].trim().compareToIgnoreCase( tabelaGerenciais[j].trim()) == 0){
               achou = true;
               posicaoNaImpressora = j;
            }
         }
         if (!achou){
            // limita o nome do gerencial a 17 caracteres

            if (relatoriosGerenciais[i].length() > 17){
               relatoriosGerenciais[i] = relatoriosGerenciais[i].substring(0,17);
            }

            // encontrar o índice livre para definir
            int indiceADefinir = 0;

            // Picks the first slot in 0..18 that is null or empty as the position for the new
            // report.
            for ( int j=0; j < 19;j++) {
               if ((tabelaGerenciais[j]== null) || (tabelaGerenciais[j].length() == 0)) {
                  indiceADefinir = j;
                  break;
               }
            }

            try{
               boolean incGer = false;
               try {
                  // When registering fails, the name is added to the returned list and its code
                  // set to null. When it succeeds, the code is the chosen slot with two digits and
                  // the table slot is filled.
                  incluiGerencial(relatoriosGerenciais[i]);
                  incGer = true;
               } catch (Exception e){
                  CSIDebug.println("Exception: incluiGerencial"+e );
                  if (relatoriosGerenciais[i].length() > 17 ) {
                     incluiGerencial(relatoriosGerenciais[i].substring(0,17));
                     incGer = true;
                  }
                  // anotar no sistema que o gerencial nao foi cadastrado
               }
               if (!incGer) {
                  relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
                  codigos[i] = null;
               } else {
                  codigos[i] = StringUtil.sprintf("%02d",new Object[] {new Integer(indiceADefinir)});
                  tabelaGerenciais[indiceADefinir] = relatoriosGerenciais[i];
                  // Widens the range searched for later names when the new slot lies past it.
                  if (indiceADefinir > tamanhoTabelaGerenciais) {
                     tamanhoTabelaGerenciais = indiceADefinir;
                  }  
               }
            } catch (ExcecaoErroFiscal e) {
               CSIDebug.println("Nao conseguiu inserir "+relatoriosGerenciais[i]);
               relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
               codigos[i] = null;
            } catch (ExcecaoErroImpressora e) {
               CSIDebug.println("Nao conseguiu inserir "+relatoriosGerenciais[i]);
               relatoriosNaoCadastrados.addElement(relatoriosGerenciais[i]);
               codigos[i] = null;
            }
         } else {
            codigos[i] = StringUtil.sprintf("%02d",new Object[] {new Integer(posicaoNaImpressora)});
         }
      }


      // Returns the names that could not be registered, in input order; the array is empty when
      // all were found or added.
      String[] res = new String[relatoriosNaoCadastrados.size()];
      for(int i = 0; i< res.length; i++){
         res[i] = (String)relatoriosNaoCadastrados.elementAt(i);
      }

      CSIDebug.println("tamanhoTabelaGerenciais = "+tamanhoTabelaGerenciais);

      return(res);

   }

   public void salvaMemoriaFiscalArquivoReducao(File arquivo, int reducaoInicial, int reducaoFinal) throws ExcecaoErroImpressora {
      boolean flagReenvioComando = getFlagReenvio();
      setFlagReenvio(false);
      int posicao = 0;
      if(flagReenvioComando){
         posicao = cmos.getIndicadorPosicaoComando( );
      }
      if (posicao == 0) {
         String cmd;
         // Both reduction numbers are padded to four digits, so 12 is sent as 0012. As with the
         // date variant, the file is built even when the command is skipped.
         cmd = StringUtil.sprintf("EmiteLeituraMF;ReducaoInicial=%04d ReducaoFinal=%04d LeituraSimplificada=N Destino=\"S\"", new Object[]{ new Integer(reducaoInicial), new Integer(reducaoFinal)});
         enviaCmdSeq(cmd,0,false,600000,true);
      }
      montaRelatorioLeituras(arquivo);
   }

   public ImpressoraFiscalUranoLogger2(CMOS cmos, String serial, String baudRate, String dataBits, String parity, String stopBits) throws ExcecaoPerifericos, ExcecaoErroImpressora {
      super(cmos, false, 6, 15, 8, true, true, true, false, false, false, 48, true, 2, true, 1, false, true, true,
            true, true, true, 500, false, true, 13, true, false, true, false, 38, true, true, false, true, false,
            false, false, 300, true, true, false, 8, true, true, true, true);

      // The many flags passed to the superclass configure inherited behaviour; only the tax
      // truncation setting is changed afterwards.
      setTruncaImposto(false);

      CSIDebug.println("ImpressoraFiscalUranoLogger2 -> criando...");

      this.serial = serial;

      try {
         protocolo = ProtocoloUranoLogger2.getInstanciaProtocolo(serial, baudRate, dataBits, parity, stopBits);
      } catch (ExcecaoLocal e) {
         // A failure to get the protocol instance becomes an initialisation error that carries the
         // original code.
         throw new ExcecaoErroInicializacaoPeriferico(this, e.getCodigo(), e);
      }

      try {
         // A serial port error on opening is ignored; limparLixoImpressora is still attempted and
         // its failure aborts construction.
         protocolo.abrirComunicacao();
      } catch (ExcecaoPortaSerial epes) {}

      try {
         protocolo.limparLixoImpressora();
      } catch (ExcecaoErroImpressora eei) {
         throw new ExcecaoErroImpressora();
      }

      // Inherited frame-drawing strings are set to escape sequences in the same backslash-x form
      // that ImprimeTexto accepts.
      CANTO_SUPERIOR_ESQUERDO = "\\xDA";
      CANTO_SUPERIOR_DIREITO = "\\xBF";
      CANTO_INFERIOR_ESQUERDO = "\\xC0";
      CANTO_INFERIOR_DIREITO = "\\xD9";
      TRACO_HORIZONTAL = "\\xC4";
      TRACO_VERTICAL = "|";
      JUNCAO_SUPERIOR_FORMATO_T = "\\xC2";
      JUNCAO_INFERIOR_FORMATO_T = "\\xC1";
      JUNCAO_CENTRAL_FORMATO_T = "\\xC5";
      JUNCAO_LATERAL_ESQUERDA = "\\xC3";
      JUNCAO_LATERAL_DIREITA = "\\xB4";

      // Both spacing writes only log their failures, so a printer that rejects them can still be
      // constructed.
      try {
         String cmd = "EscreveInteiro;";
         cmd += "NomeInteiro=\"EspacamentoDocumentos\" ValorInteiro=110";
         enviaCmdSeq(cmd,0,false,5000,false);
      } catch (Exception e) {
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro definindo espacamento!");
      }

      try {
         String cmd = "EscreveInteiro;";
         cmd += "NomeInteiro=\"EspacamentoLinhas\"";
         cmd+=   "ValorInteiro=0";
         enviaCmdSeq(cmd,0,false,5000, true);
         CSIDebug.println("ImpressoraFiscalUranoLogger2::Passado comando ::EscreveInteiro;NomeInteiro=\"EspacamentoLinhas\"ValorInteiro=0");
      } catch (Exception e) {
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro definindo espacamento de linhas!");
      }


      // Each slot is read on its own, and any Throwable leaves a default value, so one bad slot
      // does not stop the others; the log numbers slots from 1.
      for (int i = 0; i < 15; i++) {
         try {
            tabANFs[i] = protocolo.leVarANF(i);
         } catch (Throwable t) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro lendo ANF "+(i+1));
            tabANFs[i] = "";
         }
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> anf["+i+"] = "+tabANFs[i]);
      }

      for (int i = 0; i < 15; i++) {
         try {
            tabPgtos[i] = protocolo.leVarPgto(i);
         } catch (Throwable t) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro lendo pagamento "+(i+1));
            tabPgtos[i] = "";
         }
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> pgto["+i+"] = "+tabPgtos[i]);
      }

      for (int i = 0; i < 15; i++) {
         try {
            tabAliqs[i] = protocolo.leVarAliquota(i);
         } catch (Throwable t) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro lendo aliquota "+(i+1));
            tabAliqs[i] = CSIBigDecimal.ZERO;
         }
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> aliq["+i+"] = "+tabAliqs[i]);
      }

      try {
         codGerencial = inicializaGerencial();
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> cod. gerencial = "+codGerencial);
      } catch (Exception e){
         CSIDebug.println("ImpressoraFiscalUranoLogger2 -> erro inic gerencial!!!");
         codGerencial = 0;
      }

      try {
         // Any failure in this block, other than an invalid opening date, is wrapped in
         // ExcecaoPerifericos and aborts construction. The DiaAberto value that is read is not
         // used.
         long estado = getEstadoFiscal();

         try {
            protocolo.leVarData("DataAbertura");
         } catch (ExcecaoDataInvalida edi) {
         }

         protocolo.leVarIndicador("DiaAberto");

         // Bit 128 is tested first, so a state with both bits set yields 4.
         if ((estado & 128) != 0) {  // 80h = 128d = 10000000b
            flagEstado = 4L;
         } else if ((estado & 8) != 0) { //08h
            flagEstado = 8L;
         }

      } catch (Exception e) {
         throw new ExcecaoPerifericos(this, e.getMessage(), e);
      }

      try {
         try {
            String isHV = protocolo.leVarIndicador("HorarioVerao");
            // Any indicator value other than "0" turns daylight saving on; a read failure is
            // wrapped in ExcecaoPerifericos.
            setHorarioVeraoAtivo(!isHV.equals("0")) ;

         } catch (ExcecaoErroImpressora eei) {
            throw eei;
         }
      } catch (Exception e) {
         throw new ExcecaoPerifericos(this, e.getMessage(), e);
      }

      // Later commands rely on the send helpers, because the connection opened for setup is closed
      // here.
      protocolo.fecharComunicacao() ;

      CSIDebug.println("** IMPRESSORA FISCAL URANO LOGGER II **");
   }

   public void imprimeCodigoBarra(String codigo, int altura, int alinhamento, int codificacao) throws ExcecaoErroImpressora {
      // GS w n  largura do codigo de barras
      // GS h n  altura do codigo de barras
      // GS H n  posicao do texto legivel (HRI)
      // GS k m  imprime o codigo de barras do tipo m

      imprimeLinhasBufferizadasNaoFiscal();

      final String tipoCodigo;

      // Maps the caller's encoding number to the printer's type digit; any value without a case
      // throws PER701 before anything is sent.
      switch (codificacao) {
         case 2:
            tipoCodigo = "1";
         break;

         case 3:
            tipoCodigo = "3";
         break;

         case 4:
            tipoCodigo = "2";
         break;

         case 5:
            tipoCodigo = "5";
         break;

         case 7:
            tipoCodigo = "6";
         break;

         case 8:
            tipoCodigo = "4";
         break;

         default:
            throw new ExcecaoErroImpressora("PER701");
      }

      final String tamCodigo;

      int codigoHRI = 0;

      // Shorter codes get a wider bar module. A 13-character code gets width 3 with HRI position
      // 2, a 25-character code gets width 2, and a 40-character code gets width 1; the last two
      // keep HRI 0.
      if (codigo.length() <= 18) {
         tamCodigo = "3";
         codigoHRI = 2; // deixar HRI embaixo
      } else if (codigo.length() <= 30) {
         tamCodigo = "2";
      } else {
         tamCodigo = "1";
      }

      // Joining "\\x0" with the digit forms a two-digit escape, such as \x03 for width 3. The
      // barcode data is closed by \x0 and a newline.
      String texto = "\\x1Dw"+"\\x0"+(tamCodigo)+
                     "\\x1Dh"+"\\x80"+
                     "\\x1DH"+codigoHRI+
                     "\\x1Dk"+"\\x0"+tipoCodigo+
                     codigo+"\\x0"+"\\n";

      String comando = "ImprimeTexto;TextoLivre=\"" + texto + "\"";

      enviaCmdSeq(comando,1,false,5000, true);
      // Records position 1 through the inherited indicator once the print command has been sent.
      setIndicadorPosCmd(1);

   }
}
