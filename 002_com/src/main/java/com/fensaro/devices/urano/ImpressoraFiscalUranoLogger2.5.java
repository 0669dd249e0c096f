/*
 * Drives a fiscal printer through a text command protocol held in the protocolo field. It sells
 * items and item discounts, defines management reports, non-fiscal totals and payment methods, and
 * saves detail-tape readings to a file. Multi-step sales record their progress in the position
 * indicator kept in cmos through enviaCmdSeq. After a reset, a call made with the resend flag set
 * reads that indicator and skips the steps the printer already accepted. Codes the printer returns
 * are pulled out of its replies by scanRespVar.
 */
package com.fensaro.devices.urano;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ExcecaoErroImpressoraSemComunicacao;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.info.datas.Data;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;

/**
 * Answers are parsed as `Name=value` fields separated by ';'. Text fields are sent between double
 * quotes, so callers strip '"' and '\' from free text before building commands.
 */
public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal
{
    // nomes das gerenciais lidas da impressora
    private final String[] tabelaGerenciais = new String[20];

    /**
     * Every printer exchange in this class goes through this object, including sending, checking
     * replies, reading variables and the command sequence counter.
     */
    private ProtocoloUranoLogger2 protocolo;

    /**
     * Returns the index of the "GERAL" management report, creating it when no slot holds that
     * name. The search loop stops at the first match or at index 19, so i only means a valid slot
     * when the name check after the table read succeeds. When creating, the code returned by
     * incluiGerencial is parsed as an int; a "*ERRO*" answer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int inicializaGerencial() throws ExcecaoErroImpressora
    {
        String nomeGer = "";
        String gerenc = "";

        // determina se a gerencial geral ja existe
        int i = -1;
        do {
            i++;
            nomeGer = protocolo.leVarGerencial(i);
        }
        while ((nomeGer.trim().compareToIgnoreCase("GERAL") != 0) && (i < 19));

        // le a tabela de gerenciais para controle no momento da criacao da gerencial
        for (int n = 0; n < 19; n++)
        {
            // A failed read of one slot is only logged, so the rest of the table is still loaded.
            try {
                gerenc = protocolo.leVarGerencial(n);
                if (gerenc.trim().length() != 0 && gerenc != null)
                {
                    tabelaGerenciais[n] = gerenc.trim();
                }
            }
            catch (Exception e) {
                CSIDebug.println("ImpressoraFiscalUranoLogger2 -> tabelaGerenciais[" + n + "] = ");
            }
        }

        // This check is needed because i is 19 both when slot 19 matched and when no slot matched.
        if (nomeGer.trim().compareToIgnoreCase("GERAL") == 0)
          return i;

        // vai incluir a gerencial, se nao existir
        return Integer.parseInt(incluiGerencial("Geral"));
    }

    /**
     * Sends DefineGerencial with the name in quotes and returns the CodGerencial field of the
     * reply, trimmed. A fiscal error from the printer becomes the string "*ERRO*" instead of an
     * exception; other printer errors still propagate.
     */
    private String incluiGerencial(String nomeGerencial) throws ExcecaoErroImpressora
    {
        try {
          RetornoIF rc = protocolo.envia("DefineGerencial;" +
                                         "NomeGerencial=\"" + nomeGerencial + "\"",
                                         false,5000);
          protocolo.testaRetornoIF(rc);
          String s = new String(rc.resposta);
          String idx = scanRespVar(s, "CodGerencial", ';').trim();
          return(idx);
        } catch (ExcecaoErroFiscal ee) {
          return("*ERRO*");
        }
    }

    /**
     * Ten comment lines read by getLinhaComentarioBuff; numLin must be 0 to 9.
     */
    private final String[] bufLinNF = new String[10];

    /**
     * @param  arquivo  o arquivo para salvar o relatorio.
     * @throws  ExcecaoErroImpressora  por problemas de comunicacao com a impressora
     */
    private void montaRelatorioLeituras(File arquivo) throws ExcecaoErroImpressora
    {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(arquivo);
          } catch (IOException e) {
            // Creation failure is only logged; out stays null and is checked after the read loop.
            CSIDebug.println("ImpressoraFiscalUranoLogger2::montaRelatorioLeituras()" +
                             " -> erro criando '" + arquivo.getName() + "'");
            CSIDebug.println(e);
        }

        boolean fim = false;
        boolean erro = false;
        int col = 0;
        int desprezar = 0;
        int nTent = 0;
        while (!fim && !erro && nTent < 5)
        {
            RetornoIF rc = null;
            try
            {
                rc = protocolo.envia("LeImpressao;",false,8000,true);
                protocolo.testaRetornoIF(rc);
            }
            catch (Exception e)
            {
                CSIDebug.println("ImpressoraFiscalUranoLogger2::"+
                                 "montaRelatorioLeituras()" +
                                 " -> erro criando '" + arquivo.getName() +
                                 "'");
                // Each failed read calls decrementaSeqCmd before retrying with the same command.
                protocolo.decrementaSeqCmd();
                nTent++;
                continue;
            }
            nTent = 0;

            int tamResp = rc.resposta.length;
            byte[] resp = rc.resposta;

            // Pegar as aspas de inicio da string
            int priPosit = 20;
            while (priPosit < tamResp && resp[priPosit] != '"')
                priPosit++;
            priPosit++;

            // pegar as aspas do fim da string
            int ultPosit = tamResp - 1;
            while (ultPosit > 21 && resp[ultPosit] != '"')
                ultPosit--;

            // A reply is rejected when it is shorter than 22 bytes or its text does not start at
            // byte 21, 22 or 23. That ends the loop with erro set, which leads to the
            // no-communication exception below.
            if (!(tamResp >= 22
                  && (priPosit == 21 || priPosit == 22 || priPosit == 23)))
            {
                erro = true;
                continue;
            }

            // With the text starting at 21 and the closing quote at 31, tamBloco is 10 bytes of
            // text.
            int tamBloco = ultPosit - priPosit;
            // verificar se eh string vazia
            if (tamBloco == 0)
            {
                fim = true;
                continue;
            }

            if (out != null)
            {
                // The bytes are copied starting at offset 21 for tamBloco bytes.
                for (int posit = 0; posit < tamBloco; ++posit)
                {
                    // caracter a ser inserido
                    byte chr = resp[posit + 21];

                    // verifica se tem que desprezar este caractere
                    if (desprezar != 0)
                    {
                        desprezar--;
                        continue;
                    }

                    // verificar se eh o caractere de controle para desprezar os proximos caracteres
                    if (chr == 27)
                    {
                        // ESC is dropped together with the two bytes after it.
                        desprezar = 2;
                        continue;
                    }

                    // insere o caractere no arquivo
                    try
                    {
                        // trocar o avanco de pagina por quebras de linha
                        if (chr == (byte) 12)
                        {
                            // A form feed becomes four line feeds in the file: three are written
                            // here and the fourth is written as chr below.
                            out.write(new byte[]
                            {
                                (byte) 10, (byte) 10, (byte) 10
                            });
                            chr = (byte) 10;
                        }
                        out.write(chr);

                        // contar o numero de caracteres para mudar a linha a cada 48 caracteres
                        if (chr == (byte) 10)
                            col = 0;
                        else
                        {
                            col++;
                            // The counter inserts a line feed after every 48 characters with no
                            // newline in between. For example, 50 such characters give a break
                            // after the 48th, and col ends at 2.
                            if (col % 48 == 0)
                            {
                                out.write((byte) 10);
                                col = 0;
                            }
                        }
                    }
                    catch (IOException e)
                    {
                        // fechar o arquivo
                        try
                        {
                            // After a write error out is null, so later blocks are still read from
                            // the printer but no longer written.
                            out.close();
                            out = null;
                        }
                        catch (Exception ee)
                        {}

                        CSIDebug.println("ImpressoraFiscalUranoLogger2::" +
                                         "montaRelatorioLeituras()" +
                                         " -> erro gravando '" +
                                         arquivo.getName() + "'");
                        CSIDebug.println(e);
                    }

                }
            }

        }
        // A null stream means the file was never created or a write failed, so the output is
        // incomplete; leftover printer data is cleared before throwing a resendable PER999.
        if (out == null)
        {
            protocolo.limparLixoImpressora();
            ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER999");
            ei.setComandoAceito(false);
            ei.setPodeReenviar(true);
            throw ei;
        }
        try
        {
            out.close();
        }
        catch (Exception e1)
        {}

        // Success needs no format error and fewer than five failed reads in a row.
        if (!erro && nTent < 5)
        {
            return;
        }

        // grava deu erro pois deu erro ao receber dados da MFD
        CSIDebug.println("ImpressoraFiscalUranoLogger2::montaRelatorioLeituras()" +
                         " -> erro recebendo dados MFD");
        // Reached on a bad reply format or five read failures in a row; the printer buffer is
        // cleared and a resendable no-communication error is raised.
        protocolo.limparLixoImpressora();
        ExcecaoErroImpressoraSemComunicacao ex = new ExcecaoErroImpressoraSemComunicacao();
        ex.setComandoAceito(false);
        ex.setPodeReenviar(true);
        throw ex;
    }

    /**
     * Salva uma parte da memoria de fita detalhe. Deve iniciar no indice COOini
     * e terminar no indice COOfim. Se houver problema na comunicacao ou nao
     * conseguir salvar (arquivo nao pode ser criado...) deve lancar uma excecao.
     *
     * @param  COOini   COO inicial.
     * @param  COOfim   COO final.
     * @param  arquivo  o arquivo para salvar o relatorio.
     * @throws  ExcecaoErroImpressora  por problemas de comunicacao com a impressora
     */
    public void salvaMemoriaFitaDetalheCOO(int COOini, int COOfim,
                                           File arquivo)
                                           throws ExcecaoErroImpressora
    {
        // Se enviou comando e resetou, deve reenviar apenas a leitura
        boolean flagReenvioComando = getFlagReenvio();
        // The flag is cleared before use, so only this call sees a pending resend.
        setFlagReenvio(false);
        int posicao = 0;
        // If a resend is pending and the indicator is nonzero, the emission command was already
        // accepted and only the reading is repeated.
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            // COO values are zero-padded to six digits, so 123 is sent as 000123.
            String cmd = StringUtil.sprintf("EmiteLeituraFitaDetalhe;"+
                                            "COOInicial=%06d COOFinal=%06d "+
                                            "Destino=\"S\"",
                                            new
                                            Object[] {
                                            new Integer(COOini),
                                            new Integer(COOfim)
            });
            // This uses a ten-minute timeout. Because it is marked as the last command, success
            // stores position 0.
            enviaCmdSeq(cmd, 0, false, 600000, true);
        }

        montaRelatorioLeituras(arquivo);

    }

    /**
     * Salva uma parte da memoria de fita detalhe. Deve iniciar em dataIni e
     * terminar em dataFim. Se houver problema na comunicacao ou nao conseguir
     * salvar (arquivo nao pode ser criado...) deve lancar uma excecao.
     *
     * @param  dataIni  data inicial.
     * @param  dataFim  data final.
     * @param  arquivo  o arquivo para salvar o relatorio.
     * @throws  ExcecaoErroImpressora  por problemas de comunicacao com a impressora
     */
    public void salvaMemoriaFitaDetalheData(Data dataIni, Data dataFim,
                                            File arquivo)
                                            throws ExcecaoErroImpressora
    {
        // Se enviou comando e resetou, deve reenviar apenas a leitura
        boolean flagReenvioComando = getFlagReenvio();
        // Same resend handling as salvaMemoriaFitaDetalheCOO; only the filter is different.
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            // Dates are sent as #dd/mm/yyyy#; day 5, month 3 and year 2024 give #05/03/2024#.
            String cmd = StringUtil.sprintf("EmiteLeituraFitaDetalhe;"+
                                            "DataInicial=#%02d/%02d/%04d# "+
                                            "DataFinal=#%02d/%02d/%04d# "+
                                            "Destino=\"S\"",
                                            new
                                            Object[] {
                                            new Integer(dataIni.getDia()),
                                            new Integer(dataIni.getMes()),
                                            new Integer(dataIni.getAno()),
                                            new Integer(dataFim.getDia()),
                                            new Integer(dataFim.getMes()),
                                            new Integer(dataFim.getAno())
            });
            enviaCmdSeq(cmd, 0, false, 600000, true);
        }
        montaRelatorioLeituras(arquivo);
    }

    /**
     * Reads the MFDLivre integer variable from the printer.
     */
    public int getLeituraQtdMFDLivre() throws ExcecaoErroImpressora
    {
        return protocolo.leVarInteiro("MFDLivre");
    }

    /**
     * Returns the value of field strBusca in strOri, up to the next delimitador. The start skips
     * the name and the '='. For '"' or '#' it skips one more character, the opening mark. Example:
     * in "Ok;CodGerencial=5;X" the name starts at 3, so idx = 3 + 12 + 1 = 16, the tail is "5;X",
     * and the result is "5".
     */
    public String scanRespVar(String strOri, String strBusca, char delimitador)
    {
        int idx = strOri.indexOf(strBusca) + strBusca.length() + 1;
        if (delimitador == '"' || delimitador == '#')
            idx++;
        strOri = strOri.substring(idx);
        idx = strOri.indexOf(delimitador);
        return(strOri.substring(0, idx));
    }

    /**
     * Stores pos in cmos. A storage failure becomes PER730, marked as accepted but not resendable.
     */
    private void setIndicadorPosCmd(int pos) throws ExcecaoErroImpressora
    {
        try
        {
            cmos.setIndicadorPosicaoComando(pos);
        } catch (ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(true);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
     * Sends DefineNaoFiscal with the given name and TipoNaoFiscal=Y, and returns the trimmed
     * CodNaoFiscal field, or "*ERRO*" on a fiscal error.
     */
    private String incluiANF(String ANF) throws ExcecaoErroImpressora
    {
        try {
          RetornoIF rc = protocolo.envia("DefineNaoFiscal;" +
                                         "NomeNaoFiscal=\"" + ANF + "\" " +
                                         "TipoNaoFiscal=Y",
                                         false,5000);
          protocolo.testaRetornoIF(rc);
          String s = new String(rc.resposta);
          String idx = scanRespVar(s, "CodNaoFiscal", ';').trim();
          return(idx);
        } catch (ExcecaoErroFiscal ee) {
          return("*ERRO*");
        }
    }

    /**
     * Sends DefineMeioPagamento with PermiteVinculado=Y and returns the trimmed
     * CodMeioPagamentoProgram field, or "*ERRO*" on a fiscal error; both outcomes are logged.
     */
    private String incluiPgto(String pgto) throws ExcecaoErroImpressora
    {
    try {
      RetornoIF rc = protocolo.envia("DefineMeioPagamento;" +
                                     "NomeMeioPagamento=\"" + pgto + "\" " +
                                     "PermiteVinculado=Y",
                                     false,5000);
      protocolo.testaRetornoIF(rc);
      String s = new String(rc.resposta);
      CSIDebug.println("ImpressoraFiscalUranoLogger2::incluiPgto()" +
                       " -> resposta = " + s);
      String idx = scanRespVar(s, "CodMeioPagamentoProgram", ';').trim();
      return(idx);
    } catch (ExcecaoErroFiscal ee) {
      CSIDebug.println("ImpressoraFiscalUranoLogger2::incluiPgto()" +
                       " -> ERRO!!!");
      return("*ERRO*");
    }
  }

    /**
     * Delegates with an empty linhaExtra. No formatting branch of the full overload matches an
     * empty string, so the description is sent as given.
     */
    public void vendeProduto(String codigo,
                          String descricao,
                          String totalizador,
                          CSIBigDecimal valorUnitario,
                          CSIBigDecimal quantidade,
                          CSIBigDecimal valorTotal,
                          String unidade,
                          CSIBigDecimal reducaoBase,
                          CSIBigDecimal valorDesconto,
                          String descrDesconto,
                          int layoutLinhaVenda) throws ExcecaoErroImpressora
    {
        vendeProduto(codigo, descricao, totalizador, valorUnitario, quantidade, valorTotal,
                     unidade, reducaoBase, valorDesconto, descrDesconto,
                     layoutLinhaVenda, "");
    }


    /**
     * Sells one item and, when valorDesconto is nonzero, applies its discount as a second step.
     * The steps are tracked as positions 0 and 1 so a resend after a reset does not repeat a sale
     * the printer already accepted. codigo, descricao and descrDesconto must be non-null because
     * they are searched before any null check.
     */
    public void vendeProduto(String codigo,
                             String descricao,
                             String totalizador,
                             CSIBigDecimal valorUnitario,
                             CSIBigDecimal quantidade,
                             CSIBigDecimal valorTotal,
                             String unidade,
                             CSIBigDecimal reducaoBase,
                             CSIBigDecimal valorDesconto,
                             String descrDesconto,
                             int layoutLinhaVenda,
                             String linhaExtra) throws
        ExcecaoErroImpressora
    {


        // trocar as (") e (\) do codigo e descricao por espaco
        if ( (codigo.indexOf('"') >= 0) || (codigo.indexOf('\\') >= 0))
        {
            codigo = codigo.replace('"', ' ');
            codigo = codigo.replace('\\', ' ');
        }

        if ( (descricao.indexOf('"') >= 0) || (descricao.indexOf('\\') >= 0))
        {
            descricao = descricao.replace('"', ' ');
            descricao = descricao.replace('\\', ' ');
        }

        if ( (descrDesconto.indexOf('"') >= 0) || (descrDesconto.indexOf('\\') >= 0))
        {
            descrDesconto = descrDesconto.replace('"', ' ');
            descrDesconto = descrDesconto.replace('\\', ' ');
        }

        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
        {
            // A nonzero stored position means the sale step was already accepted and only the
            // discount step remains.
            posicao = cmos.getIndicadorPosicaoComando();
        }

        // ajusta codigo e descricao conforme a linha extra
        if (descricao != null && descricao.indexOf("\n") != -1 &&
            linhaExtra != null && linhaExtra.trim().compareTo("") != 0)
        {
            // With a multi-line description and an extra line, the code and description are joined
            // and padded line by line with no offset. linhaExtra is then sent in the code field.
            descricao = "\n" + substituiCaracterQuebraLinha(codigo + " " + descricao, 0);
            codigo = linhaExtra;
        }
        else if(linhaExtra == null)
        {
            // With no extra line, the first description line leaves room for the code plus five
            // columns. For example, a 6-character code gives an offset of 11.
            descricao = substituiCaracterQuebraLinha(descricao, codigo.length() + 5);
        }
        else if(linhaExtra != null && linhaExtra.trim().compareTo("") != 0 && !linhaExtra.startsWith("IMEI"))
        {
            // A non-IMEI extra line makes the code and description one text justified to 47
            // columns, and the extra line is sent as the code.
            descricao = "\n" + Formatador.justificarTexto(codigo + " " + descricao,47,true,' ');
            if(!linhaExtra.startsWith("IMEI"))
              codigo = linhaExtra;
        }
        else if (linhaExtra != null && linhaExtra.trim().compareTo("") != 0 && linhaExtra.startsWith("IMEI"))
        {
            // An IMEI extra line keeps the code and appends the trimmed IMEI text as the last
            // description line.
            descricao = substituiCaracterQuebraLinha(descricao, codigo.length() + 5);
            descricao = descricao + "\n" + linhaExtra.trim();
        }

        if (posicao == 0)
        {
            // Values are cut, not rounded, and use a decimal comma. A price of 12.345 becomes
            // 12,34 and a quantity of 1.5 becomes 1,500.
            String cmd = StringUtil.sprintf("VendeItem;"+
                                            "AliquotaICMS=Y "+
                                            "CodAliquota=%s "+
                                            "CodProduto=\"%s\" "+
                                            "NomeProduto=\"%s\" "+
                                            "PrecoUnitario=%s "+
                                            "Quantidade=%s",
                                            new
                                            Object[] {
                                            totalizador,
                                            codigo,
                                            descricao,
                                            valorUnitario.setScale(2, BigDecimal.ROUND_DOWN).toString().
                                            replace('.', ','),
                                            quantidade.setScale(3, BigDecimal.ROUND_DOWN).toString().
                                            replace('.', ',')
            });
            // Without a discount the sale is the last step, so success resets the stored position
            // to 0; otherwise it stores 1.
            boolean ultCmd = valorDesconto.equals(CSIBigDecimal.getZero());
            enviaCmdSeq(cmd, 0, false, 5000, ultCmd);
            // Setting this locally lets a fresh call fall through to the discount step right after
            // the sale.
            posicao = 1;
        }

        if (posicao == 1 && !valorDesconto.equals(CSIBigDecimal.getZero()))
        {
            // The discount is passed through negative() and sent as an item increment. For
            // example, 2.50 goes out as ValorAcrescimo=-2,50.
            valorDesconto = valorDesconto.negative();
            String cmd = "AcresceItemFiscal;"+
                         "Cancelar=false "+
                         "ValorAcrescimo="+
                         valorDesconto.setScale(2, BigDecimal.ROUND_DOWN).toString().
                         replace('.', ',');
            enviaCmdSeq(cmd, 1, false, 5000, true);
        }
    }

    /**
     * Ajusta cada trecho da descricao separado por quebra de linha ao tamanho
     * maximo da linha de texto do cupom.
     *
     * @return  o texto com as linhas ajustadas
     */
    private String substituiCaracterQuebraLinha(String linha,
                                                int tamEspacoInicial)
    {
        String linhaFinal = "";
        String linhaFormatada = "";

        if (linha.indexOf("\n") != -1)
        {
            boolean primeiraLinha = true;
            // enquanto tiver linha com o caracter para quebrar...
            while (linha.indexOf("\n") != -1)
            {
                // pega texto ate o \n
                linhaFormatada = linha.substring(0, linha.indexOf("\n"));
                // apenas a primeira linha desconta o espaco inicial
                if(!primeiraLinha) tamEspacoInicial -= tamEspacoInicial;
                if(linhaFormatada.length() > getTamanhoMaximoLinhaTexto())
                    linhaFormatada = linhaFormatada.substring(0,getTamanhoMaximoLinhaTexto() - tamEspacoInicial);
                else
                    linhaFormatada = linhaFormatada + Formatador.justificarTexto("" ,getTamanhoMaximoLinhaTexto() - linhaFormatada.length() - tamEspacoInicial , true ,' ');

                // monta o novo texto
                linhaFinal = linhaFinal + linhaFormatada + linha.substring(linha.indexOf("\n") + 1);

                linha = linha.substring(linha.indexOf("\n") + 1);
            }
        }
        else
          linhaFinal = linha;

        return linhaFinal;
    }

      /**
       * Reads comment line numLin from cmos and caps it at 48 characters. When quebraLinha is set
       * and the line is shorter than 48, a newline is appended; a 47-character line then reaches
       * 48 and is kept whole.
       */
      public String getLinhaComentarioCMOS(int numLin,boolean quebraLinha)
      {
        String linha = cmos.getLinhaComentario(numLin);
        if (linha.length() < 48 && quebraLinha)
            linha = linha + "\n";
        if (linha.length() > 48)
            linha = linha.substring(0, 48);
    
        return(linha);
      }

     /**
      * Like getLinhaComentarioCMOS, but reads from bufLinNF. Lines that start with the literal
      * text \x1BE1 are measured without those markers. If the text is longer than 48 characters,
      * it is cut to 48 and wrapped in the marker at both ends.
      */
     public String getLinhaComentarioBuff(int numLin,boolean quebraLinha)
     {
        String linha = bufLinNF[numLin];
        if (linha.startsWith("\\x1BE1"))
        {
            // The regex has a doubled backslash, so it matches a literal backslash followed by
            // x1BE1.
            String temp = linha.replaceAll("\\\\x1BE1","");
            if (temp.length() < 48 && quebraLinha)
                linha = linha + "\n";
            if (temp.length() > 48)
            {
                linha = temp.substring(0, 48);
                linha = "\\x1BE1"+linha+"\\x1BE1";
               
            }
        }
        else
        {
            if (linha.length() < 48 && quebraLinha)
                linha = linha + "\n";
            if (linha.length() > 48)
              linha = linha.substring(0, 48);
        }
        return(linha);
     }

    /** Envia um comando para a impressora.
    *   @param  entrada     a string com o comando
    *   @param  cmdLeitura  se tiver resposta ou nao
    *   @param  timeout     o tempo de espera ate disparar
    *                       um timeout. Em milisegundos
    *   @throws ExcecaoErroImpressora
    */
     protected void envia(String entrada, boolean cmdLeitura,int timeout)
                        throws ExcecaoErroImpressora
     {
       // Any reply that testaRetornoIF rejects surfaces as an ExcecaoErroImpressora from this
       // method.
       RetornoIF rc = protocolo.envia(entrada,cmdLeitura,timeout);
       protocolo.testaRetornoIF(rc);
     }

    /**
     * Sends step pos of a sequence and records the resume position in cmos. Success stores 0 for
     * the last step, otherwise pos + 1. Example for a sale with a discount: VendeItem at pos 0
     * stores 1, then the discount at pos 1 stores 0. The return value is always pos + 1.
     */
    private int enviaCmdSeq(String cmd, int pos,
                      boolean cmdLeitura,int timeout,
                      boolean ultCmd)
                      throws ExcecaoErroImpressora
    {
        int posicao;
        try {
            envia(cmd, cmdLeitura, timeout);
            posicao = ultCmd ? 0 : pos + 1;
        }
        catch (ExcecaoErroImpressora e) {
            // Nao grava indicador de posicao se for erro fiscal
            if (!(e instanceof ExcecaoErroFiscal))
            {
                int posicaoErro = pos;
                if (e.getComandoAceito())
                    posicaoErro = ultCmd ? 0 : posicaoErro + 1;

                try
                {
                    cmos.setIndicadorPosicaoComando(posicaoErro);
                }
                catch (ExcecaoNaoLocal e2)
                {
                    // grava erro pois nao conseguiu gravar indicador de posicao
                    ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                    ee.setComandoAceito(false);
                    ee.setPodeReenviar(false);
                    throw ee;
                }

                // Only an accepted last step is reported as accepted to the caller; intermediate
                // steps are marked resendable so the caller retries from the stored position.
                e.setComandoAceito(ultCmd && e.getComandoAceito());
                e.setPodeReenviar(true);
            }
            throw e;
        }

        try
        {
            // If the position cannot be saved, a resend could repeat or skip a step, so PER730 is
            // raised as not accepted and not resendable.
            cmos.setIndicadorPosicaoComando(posicao);
        }
        catch (ExcecaoNaoLocal e)
        {
            // grava erro pois nao conseguiu gravar indicador de posicao
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }

        return pos + 1;
    }

    /**
     * Desconto de um item do cupom.
     *
     * @param  codigo  dados do produto
     * @param  descricao  dados do produto
     * @param  totalizador  dados do produto
     * @param  valorUnitario  dados do produto
     * @param  quantidade  dados do produto
     * @param  valorTotal  dados do produto
     * @param  unidade  dados do produto
     * @param  reducaoBase  dados do produto
     * @param  valorDesconto  o valor do desconto
     * @param  descrDesconto  a descricao do desconto
     * @param  numItem  o numero do item, ou -1 para nao informar
     * @throws  ExcecaoErroImpressora  por problemas com a impressora
     */
    public void descontoVendaProduto(String codigo,
                                  String descricao,
                                  String totalizador,
                                  CSIBigDecimal valorUnitario,
                                  CSIBigDecimal quantidade,
                                  CSIBigDecimal valorTotal,
                                  String unidade,
                                  CSIBigDecimal reducaoBase,
                                  CSIBigDecimal valorDesconto,
                                  String descrDesconto,
                                  int numItem)
                                  throws ExcecaoErroImpressora
    {
        // trocar as (") e (\) do codigo e descricao por espaco
        if ( (codigo.indexOf('"') >= 0) || (codigo.indexOf('\\') >= 0))
        {
            codigo = codigo.replace('"', ' ');
            codigo = codigo.replace('\\', ' ');
        }

        if ( (descricao.indexOf('"') >= 0) || (descricao.indexOf('\\') >= 0))
        {
            descricao = descricao.replace('"', ' ');
            descricao = descricao.replace('\\', ' ');
        }

        if ( (descrDesconto.indexOf('"') >= 0) || (descrDesconto.indexOf('\\') >= 0))
        {
            descrDesconto = descrDesconto.replace('"', ' ');
            descrDesconto = descrDesconto.replace('\\', ' ');
        }

        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            String strNumItem = "";
            // A numItem of 3 appends " NumItem=3"; -1 leaves the current item implied.
            if (numItem != -1)
              strNumItem = " NumItem=" + numItem;

            if (!valorDesconto.equals(CSIBigDecimal.getZero()))
            {
                valorDesconto = valorDesconto.negative();
                String cmd = "AcresceItemFiscal;" +
                    "Cancelar=false " +
                    "ValorAcrescimo=" +
                    valorDesconto.setScale(2, BigDecimal.ROUND_DOWN).
                    toString().
                    replace('.', ',') + strNumItem;
                // Marked as the last step, so success stores position 0 even though pos is 1.
                enviaCmdSeq(cmd, 1, false, 5000, true);
              }
            }
    }

}
