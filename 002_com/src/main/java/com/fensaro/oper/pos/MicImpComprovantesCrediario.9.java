/*
 * Builds request headers for an external credit authorizer, keeps a file-based message counter,
 * opens the TCP connection to that authorizer and reads a sale limit out of its fixed-width reply.
 * Each header is a two-byte length followed by fixed-width ASCII fields: header version, message
 * version, store, terminal, channel, message type, request code, sequence, timestamp, zeroed reply
 * fields and authorization number. The five-argument header builder advances the counter before it
 * fetches the sequence, but only for message type "00"; the three-argument builder never advances
 * it. The connection timeout is kept in a field, so it outlasts each call, and the three-argument
 * builder also leaves the store, terminal and request code in fields.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Depends on inherited getSequencialPDV, getArquivoNsu and getNumeroTransacao for the sequence
 * number, the counter file and error transactions.
 */
public class MicImpComprovantesCrediario extends MicImpComprovantes {
    /**
     * Only the three-argument montaCabecalhoALTSA fills these three fields; the five-argument
     * variant declares locals with the same names and leaves them unchanged.
     */
    private String pdv;
    private String loja;
    private String codSolicitacao;
    /**
     * Milliseconds handed to the connector; inicializaConexao overwrites it whenever the parameter
     * parses, so a later parse failure keeps the last good value, not necessarily 5000.
     */
    protected int time_out_consulta = 5000;

    /**
     * Returns the length bytes followed by the ASCII header; tamanho is the size written into the
     * first two bytes, nsuAutorizador fills the authorization field, and tipoDeMensagem chooses
     * between a new message and a repeat.
     */
    protected byte[] montaCabecalhoALTSA(Componente componente, String tipoConsulta,int tamanho, String tipoDeMensagem, String nsuAutorizador){
  	      ControladorPerifericos control = componente.getPerifericos();
  	      GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
          ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          
          //Parte 1 - Tamanho do cabecalho (SOH: Start of Heading) - 2 bytes
          int pos1 = tamanho%256;
          int pos2 = tamanho/256;
          // Low byte first: tamanho 300 gives 44 then 1; write(int) keeps only the low 8 bits, so
          // sizes from 65536 up lose their high part.
          bytes.write(pos1);
          bytes.write(pos2);
          
          //Parte 2 - Cabecalho JETTA
          StringBuffer resposta = new StringBuffer();
          // 2.1 - Versao do cabecalho - fixo 0001
          String versaoCabecalho = "0001";
          resposta.append(versaoCabecalho);
          
          // 2.2 - Versao das mensagens
          String versaoMensagens = MicConsultaAutorizadorExterno.getVersaoMensagem(tipoConsulta);
          resposta.append(versaoMensagens);
          
          // 2.3 - Codigo da loja.
          String loja = "0000";
          if (componente != null)
             loja = componente.getConfiguracao().getLoja().getCodigo();
          // Store code is padded with '0' to four characters by completaString so the following
          // fields keep their positions.
          loja = StringUtil.completaString(loja, 4, '0', true);
          resposta.append(loja);
          
          // 2.4 - Codigo do terminal.
          String pdv = "000";
          if (componente != null){
             // A terminal number such as "12345" becomes "345"; shorter ones are padded to three
             // characters.
             pdv = componente.getConfiguracao().getNumeroComponente();
             //Se o codigo do PDV possuir mais de 2 digitos, usa os 3 ultimos
             if (pdv.length() > 2)
                pdv = pdv.substring(pdv.length()-3);
             pdv = StringUtil.completaString(pdv, 3, '0', true);
          }
          resposta.append(StringUtil.completaString(pdv, 3, '0', true));
          
          // 2.5 - Tipo de canal utilizado
          String canal = "01";
          // Because && binds tighter than ||, "036" alone selects channel "04", while "011", "13"
          // and "003" also need the matching operation type in the CMOS; the short-circuit keeps
          // cmos from being read for "036".
          if (tipoConsulta != null && (tipoConsulta.equals("036")||
        		  tipoConsulta.equals("011") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") ||
        		  tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL") ||
        		  tipoConsulta.equals("003") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))){
        	  canal = "04";
          }
          resposta.append(canal);
          // 2.6 - Tipo da mensagem
          String tipoMsg = "00";
          // Null or empty input means "00"; only "00" advances the counter file, and it does so
          // before the sequence below is fetched, so a repeat message leaves the counter where it
          // was.
          if (tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase(""))
             tipoMsg = tipoDeMensagem;

          //Se a mensagem nao for de repeticao, deve gerar um novo NSU
          if (tipoMsg.equals("00"))
             adicionaSequencialPDV();
          resposta.append(tipoMsg);

          // 2.7 - Codigo da solicitacao
          String codSolicitacao = "035";
          // The raw tipoConsulta is used in the channel test above, but here it is padded to three
          // characters; with no value the request code defaults to "035".
          if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase(""))
             codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
          resposta.append(codSolicitacao);

          // 2.8 - Sequencial do documento no PDV
          String seqPDV = "000000";
          // Any failure while fetching the sequence is swallowed and the field stays "000000".
          try{
             seqPDV = getSequencialPDV(componente);
          }catch (Exception e) {};
          seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
          resposta.append(seqPDV);

          // 2.9 - Data e hora do documento.
          Data data = new Data();
          Hora hora = new Hora();
          // Year is appended unpadded while month, day, hour, minute and second are each padded to
          // two characters, giving year followed by MMddHHmmss.
          String anoString = data.getAno() + "";
          String mesString = StringUtil.completaString(data.getMes() + "", 2, '0', true);
          String diaString = StringUtil.completaString(data.getDia() + "", 2, '0', true);
          String horaString = StringUtil.completaString(hora.getHoras() + "", 2, '0', true);
          String minuString = StringUtil.completaString(hora.getMinutos() + "", 2, '0', true);
          String seguString = StringUtil.completaString(hora.getSegundos() + "", 2, '0', true);
          resposta.append(anoString + mesString + diaString + horaString + minuString + seguString);
          
          // 2.10 - Tempo de resposta do servidor de autorizacao
          String tempoResposta = "00000";
          // Response times, results and PDV action are reply-side fields, so a request sends them
          // as zeros of fixed width.
          resposta.append(tempoResposta);
          
          // 2.11 - Tempo de resposta do PDV
          String tempoRespostaPDV = "00000";
          resposta.append(tempoRespostaPDV);
          
          // 2.12 - Resultado Concentrador
          String resultadoConcentrador = "00";
          resposta.append(resultadoConcentrador);
          
          // 2.13 - Resultado Requisicao
          String resultadoReq = "00";
          resposta.append(resultadoReq);
          
          // 2.14 - Acao PDV
          String acaoPDV = "0";
          resposta.append(acaoPDV);
    
          // 2.15 - Autorizacao
          String autorizacao = "000000000";
                // A non-empty NSU is padded to nine characters; otherwise nine zeros are sent.
                if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase(""))
             autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0', true);
          resposta.append(autorizacao);
          
          // 2.16 - Data/hora da autorizacao
          String dataHoraAutorizador = "00000000000000";
          resposta.append(dataHoraAutorizador);
          
          CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());

          // Acrescenta o cabecalho JETTA apos os bytes de tamanho
          try{
        	  // getBytes uses the platform default charset; a failure here is swallowed, leaving
        	  // only the two length bytes in the result.
        	  bytes.write(resposta.toString().getBytes());
          }catch(Exception e){}
          return bytes.toByteArray();
    }
    
    /**
     * Reads the first line of the counter file and rewrites the file with that number plus one,
     * for example "41" becomes "42", or "1" when the line is empty or absent.
     */
    protected void adicionaSequencialPDV(){
        File arquivo = getArquivoNsu(); 
        try{
           FileReader reader = new FileReader(arquivo); 
           BufferedReader buffReader = new BufferedReader(reader); 
           String linha = buffReader.readLine(); 
           buffReader.close(); 
           FileWriter fw = new FileWriter(arquivo);
           PrintWriter pw = new PrintWriter(fw,true);
           if (linha != null && !linha.trim().equals("")){
              pw.write("" + (Integer.parseInt(linha) + 1));
           }else{
              pw.write("1");
           }
           fw.close(); 
       }catch (Exception e){
    	   // Failures, including a missing file at the FileReader step, are only logged, and the
    	   // caller carries on.
    	   CSIDebug.println(e); 
       } 
    }

    /**
     * Returns a connector configured from the general PDV parameters, or null after reporting an
     * invalid parameter; callers must check for null.
     */
    protected ConectorTCPIP inicializaConexao(Componente componente){
        Host host = null;
        Servico servico = null;
        ConectorTCPIP conexao = null;

        try{
           // Only a successful parse replaces the field, so the logged "5000" matches only when no
           // earlier value was loaded.
           time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
        }catch (Exception e){
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_out = " + time_out_consulta);
        }

        try{
           String ip_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
           String porta_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: ip_autorizador_externo = " + ip_aut_consulta_ext);
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: porta_autorizador_externo = " + porta_aut_consulta_ext);
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_autorizador_externo = " + time_out_consulta);
           // ExcecaoParametroInvalido from Host, Servico or ConectorTCPIP construction is handled
           // below; other exceptions propagate.
           host = new Host(ip_aut_consulta_ext);
           servico = new Servico(host, porta_aut_consulta_ext);
           conexao = new ConectorTCPIP(servico);
           conexao.setTimeout(time_out_consulta);
        }catch (ExcecaoParametroInvalido e2){
           // Reports the failure through trataExcecaoMic with code "ERRO18", tagged with this
           // class name, transaction number, terminal and store.
           TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.
              getTransacao(
                 "Dado inválido",
                 e2,
                 componente.getEstadoMacroOperacao(),
                 new String[]{this.getClass().getName()},
                 this.getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 (componente.getConfiguracao().getCodigoLoja())
              );
           componente.trataExcecaoMic(transacaoErroUm,"ERRO18");
           return null;
        }
        return conexao;
    }
    
    /**
     * The shift term is always 0, so the result is b & 0xff: byte -1 gives 255 and byte 127 gives
     * 127.
     */
    protected static int byteToUnsignedInt(byte b){
       return 0x00 << 24 | b & 0xff;
    }

    /**
     * Walks the reply string by cutting fixed-width slices and returns the available value only
     * when both thresholds are exceeded; otherwise it returns 0.
     */
    protected CSIBigDecimal preencheDadosLimite(DadosClienteCrediario dados, String mensagem){
       //PULAR O CABEÇALHO
       mensagem = mensagem.substring(80);

       //LOJA
       CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: mensagem " + mensagem);
       // After the 80-character header, skipping 13, 1, 25 and 2 characters puts the available
       // value at offset 121 and the sale autonomy value at offset 131, ten characters each.
       mensagem = mensagem.substring(13);
       //CODIGO PDV
       mensagem = mensagem.substring(1);
       //SEQUENCIAL
       mensagem = mensagem.substring(25);
       //CODIGO RETORNO AUTORIZADOR EXTERNO
       mensagem = mensagem.substring(2);
       //VALOR DISPONIVEL
       String valorDisponivel = mensagem.substring(0,10);
       // Both values are kept as raw ten-digit strings and converted only after the trailing
       // blocks are read.
       mensagem = mensagem.substring(10);
       //VALOR AUTONOMIA VENDA
       String valorAutonomiaVenda = mensagem.substring(0,10);
       mensagem = mensagem.substring(10);
       //RESERVADO
       mensagem = mensagem.substring(2);
       //RESERVADO
       mensagem = mensagem.substring(1);
       //RESERVADO
       mensagem = mensagem.substring(2);
       //TIPO DE CONSULTA1
       mensagem = mensagem.substring(3);
       //CODIGO PRIVILEGIO
       mensagem = mensagem.substring(14);
       //CODIGO DIA LIMITE FOTO
       mensagem = mensagem.substring(12);
       //RESERVERADO
       mensagem = mensagem.substring(2);

       //CAMPOS IGNORADOS
       mensagem = mensagem.substring(40);
       //EMISSAO LIMITE
       mensagem = mensagem.substring(15);
       //CAMPOS IGNORADOS
       mensagem = mensagem.substring(40);
       // Together with the fixed skips above, this puts the two-digit campaign count at offset 370
       // of the full message.
       mensagem = mensagem.substring(8);
       mensagem = mensagem.substring(2);
       mensagem = mensagem.substring(13);
       mensagem = mensagem.substring(1);
       mensagem = mensagem.substring(1);
       mensagem = mensagem.substring(13);
       mensagem = mensagem.substring(40);
       mensagem = mensagem.substring(10);
       mensagem = mensagem.substring(10);

       int quantidadeDeCampanhas = 0;
       try{
          // If the count is not numeric it stays 0 and its two characters are not consumed, which
          // shifts every later field.
          quantidadeDeCampanhas = Integer.parseInt(mensagem.substring(0,2));
          mensagem = mensagem.substring(2);
       }catch (Exception e){CSIDebug.println(e);};

       // Each campaign takes 18 characters, so a count of "02" skips 36.
       if (quantidadeDeCampanhas > 0)
          for (int i=0; i < quantidadeDeCampanhas; i++){
             mensagem = mensagem.substring(8);
             mensagem = mensagem.substring(10);
          }

       //STATUS ESTABELECIMENTO
       mensagem = mensagem.substring(19);
       //POSSUI AUTONOMIA
       mensagem = mensagem.substring(1);
       //CNPJ
       mensagem = mensagem.substring(7);
       //MENSAGENS DO TECLADO
       int qtdMsgTeclado = 0;
       try{
          // Three-digit count of keyboard messages; each one is skipped as a 43-character block.
          qtdMsgTeclado = Integer.parseInt(mensagem.substring(0,3));
          mensagem = mensagem.substring(3);
       }catch (Exception e){CSIDebug.println(e);};

       try{
          if (qtdMsgTeclado != 0){
             for (int i=0; i < qtdMsgTeclado; i++){
                mensagem = mensagem.substring(43);
             }
          }
       }catch (Exception e){CSIDebug.println(e);};


       //MENSAGENS DE TELA
       int qtdMsgTela = 0;
       try{
          // Three-digit count of screen messages, each a 53-character block; a slice past the end
          // is caught and logged.
          qtdMsgTela = Integer.parseInt(mensagem.substring(0,3));
          mensagem = mensagem.substring(3);
       }catch (Exception e){CSIDebug.println(e);};

       try{
          if (qtdMsgTela != 0){
             for (int i=0; i < qtdMsgTela; i++){
                mensagem = mensagem.substring(53);
             }
          }
       }catch (Exception e){CSIDebug.println(e);};


       //DIGITO VERIFICADOR
       mensagem = mensagem.substring(14);
       //OVERLIMITE
       int qtdOverLimite = 0;
       try{
          // Two-digit count of overlimit entries, each 20 characters long: code 3, reserved 2,
          // percentage 3+2, optional privilege 10.
          qtdOverLimite = Integer.parseInt(mensagem.substring(0,2));
          mensagem = mensagem.substring(2);
       }catch (Exception e){CSIDebug.println(e);};


       try{
          if (qtdOverLimite != 0){
             for (int i=0; i < qtdOverLimite; i++){
                //CODIGO EMISSAO
                mensagem = mensagem.substring(3);
                //RESERVADO
                mensagem = mensagem.substring(2);
                //PERCENTUAL OVERLIMITE (TAXA INCIAL)
                String spercent = mensagem.substring(0,3);
                // Builds the percentage as three integer digits, a dot and two decimals, for
                // example "012" and "50" giving "012.50".
                mensagem = mensagem.substring(3);
                spercent = spercent + "." + mensagem.substring(0,2);
                mensagem = mensagem.substring(2);
                //CODIGO PRIVILEGIO OPCIONAL
                mensagem = mensagem.substring(10);
             }
          }
       }catch (Exception e){CSIDebug.println(e);};

       //VALORES MINIMOS DE AUTONOMIA E DE LIMITE
       CSIBigDecimal limite = new CSIBigDecimal("0");
       try{ 
    	   // The two minimum values follow the overlimit block, each ten digits read as 8 integer
    	   // and 2 decimal places.
    	   String svalMinImpAutonomia = mensagem.substring(0,10);
    	   svalMinImpAutonomia = svalMinImpAutonomia.substring(0,8) + "." + svalMinImpAutonomia.substring(8);
    	   mensagem = mensagem.substring(10);
    	   String svalMinImpLimite = mensagem.substring(0,10);
    	   svalMinImpLimite = svalMinImpLimite.substring(0,8) + "." + svalMinImpLimite.substring(8);
    	   mensagem = mensagem.substring(10);
    	   // "0000012345" becomes "00000123.45", or 123.45; the same scaling applies to the
    	   // available and autonomy values.
    	   String saldoAutonomiaFormatado = valorAutonomiaVenda.substring(0,8) + "." + valorAutonomiaVenda.substring(8);
    	   CSIBigDecimal valAutonomia = new CSIBigDecimal(saldoAutonomiaFormatado);
    	   String saldoDisponivelFormatado = valorDisponivel.substring(0,8) + "." + valorDisponivel.substring(8);
    	   CSIBigDecimal valDisponivel = new CSIBigDecimal(saldoDisponivelFormatado);
    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Diponivel " + valDisponivel);
    	   CSIBigDecimal valMinImpAutonomia = new CSIBigDecimal(svalMinImpAutonomia);
    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Autonomia Mínima " + valMinImpAutonomia);
    	   CSIBigDecimal valMinImpLimite = new CSIBigDecimal(svalMinImpLimite);
    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Limite Minimo " + valMinImpLimite);
    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Autonomia " + valAutonomia);

    	   boolean temValor = false;

    	   // The limit is the available value only when autonomy is greater than its minimum and
    	   // the available value is greater than the minimum limit; any exception in this block
    	   // leaves it at 0.
    	   if (valAutonomia.greater(valMinImpAutonomia))
    		   temValor = true;

    	   if (valDisponivel.greater(valMinImpLimite)){
    		   if (temValor)
    			   limite = valDisponivel;
    	   }

    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Limite Retornado " + limite);

       }catch (Exception e){};

       // Slicing errors outside the guarded blocks are not caught here and reach the caller.
       return limite;
    }
    
    /**
     * Variant without message type or NSU arguments: it always sends type "00" without advancing
     * the counter, takes the authorization from the CMOS personal-credit data, and stores store,
     * terminal and request code in the fields.
     */
    protected byte[] montaCabecalhoALTSA(Componente componente, String tipoConsulta,int tamanho) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        
        // Parte 1 - Tamanho do cabecalho (SOH: Start of Heading) - 2 bytes
        int pos1 = tamanho % 256;
        int pos2 = tamanho / 256;
        bytes.write(pos1);
        bytes.write(pos2);
        
        // Parte 2 - Cabecalho JETTA
        StringBuffer resposta = new StringBuffer();
        // 2.1 - Versao do cabecalho - fixo 0001
        String versaoCabecalho = "0001";
        resposta.append(versaoCabecalho);

        // 2.2 - Versao das mensagens
        String versaoMensagens = MicConsultaAutorizadorExterno.getVersaoMensagem(tipoConsulta);
        resposta.append(versaoMensagens);
        
        // 2.3 - Codigo da loja.
        loja = "0000";
        if (componente != null)
           loja = componente.getConfiguracao().getLoja().getCodigo();
        // The field keeps the unpadded store code; only the appended copy is padded to four
        // characters.
        resposta.append(StringUtil.completaString(loja, 4, '0', true));
        
        // 2.4 - Codigo do terminal.
        pdv = "000";
        if (componente != null) {
            pdv = componente.getConfiguracao().getNumeroComponente();
            //Se o codigo do PDV possuir mais de 2 digitos, usa os 3 ultimos
            if (pdv.length() > 2)
               pdv = pdv.substring(pdv.length()-3);
            pdv = StringUtil.completaString(pdv, 3, '0', true);
         }
         resposta.append(StringUtil.completaString(pdv, 3, '0', true));
         String canal = "01";
         // With this grouping, channel "04" results only for "036" or "011" combined with
         // operation type CREDITO_PESSOAL; every other case sends "01".
         if (tipoConsulta != null && (tipoConsulta.equals("036")|| tipoConsulta.equals("011")) &&
       		  (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") ||
       		  tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL") ||
       		  tipoConsulta.equals("003") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))){
       	  canal = "04";
         }
         resposta.append(canal);
         CSIDebug.println("XX");
         
         // 2.6 - Tipo da mensagem
        String tipoMsg = "00";
       // The type is fixed at "00" here and adicionaSequencialPDV is not called, so the sequence
       // field carries whatever the counter already holds.
       resposta.append(tipoMsg);
       
       // 2.7 - Codigo da solicitacao
       codSolicitacao = "035";
         // Stored in the codSolicitacao field, padded to three characters, with "035" as the
         // default.
         if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase(""))
             codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
         resposta.append(codSolicitacao);
         
        // 2.8 - Sequencial do documento no PDV
        String seqPDV = "000000";
        try{
           seqPDV = getSequencialPDV(componente);
        }catch (Exception e) {};
        seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
        resposta.append(seqPDV);
        
        // 2.9 - Data e hora do documento.
         Data data = new Data();
         Hora hora = new Hora();
         String anoString = data.getAno() + "";
         String mesString = StringUtil.completaString(data.getMes() + "", 2, '0', true);
         String diaString = StringUtil.completaString(data.getDia() + "", 2, '0', true);
         String horaString = StringUtil.completaString(hora.getHoras() + "", 2, '0', true);
         String minuString = StringUtil.completaString(hora.getMinutos() + "", 2, '0', true);
         String seguString = StringUtil.completaString(hora.getSegundos() + "", 2, '0', true);
         resposta.append(anoString + mesString + diaString + horaString + minuString + seguString );
         
         // 2.10 - Tempo de resposta do servidor de autorizacao
        String tempoResposta = "00000";
        resposta.append(tempoResposta);
        
        // 2.11 - Tempo de resposta do PDV
        String tempoRespostaPDV = "00000";
        resposta.append(tempoRespostaPDV);
        
        // 2.12 - Resultado Concentrador
        String resultadoConcentrador = "00";
        resposta.append(resultadoConcentrador);
        
        // 2.13 - Resultado Requisicao
        String resultadoReq = "00";
        resposta.append(resultadoReq);
        
        // 2.14 - Acao PDV
        String acaoPDV = "0";
        resposta.append(acaoPDV);
        
        // 2.15 - Autorizacao
        String autorizacao = "000000000";
        // For CREDITO_PESSOAL with an NSU present, the NSU is appended as is without padding to
        // nine characters, so its length shifts the timestamp field that follows.
        if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") && cmos.getDadosCreditoPessoal() != null)
          if (cmos.getDadosCreditoPessoal().getNsuAutorizador() != null)
            autorizacao = cmos.getDadosCreditoPessoal().getNsuAutorizador();
        resposta.append(autorizacao);
        
        // 2.16 - Data/hora da autorizacao
        String dataHoraAutorizador = "00000000000000";
        resposta.append(dataHoraAutorizador);
        
        CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());
        // Acrescenta o cabecalho JETTA apos os bytes de tamanho
        try{
           // As in the other builder, an exception here is swallowed and the result holds only the
           // length bytes.
           bytes.write(resposta.toString().getBytes());
        }catch(Exception e){}
        return bytes.toByteArray();
     }
}
