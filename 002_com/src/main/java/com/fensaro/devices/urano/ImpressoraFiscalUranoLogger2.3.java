package com.fensaro.devices.urano;
import com.fensaro.devices.ExcecaoComandoNaoSuportado;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.ImpressoraFiscal;
import com.fensaro.devices.generic.Formatador;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Vector;

public class ImpressoraFiscalUranoLogger2 extends ImpressoraFiscal {
    private int codGerencial = 0;
    /**
        Flag Estado da impressora.
        Inclui um estado adicional (utiliza o 4o bit),
        indicador de início de cupom gerencial não fiscal.
    */
    private long flagEstado = 0;
    /** Mapeamento das alíquotas usadas na impressora, indexadas pelo código da alíquota. */
    private final CSIBigDecimal[] tabAliqs = new CSIBigDecimal[15];
    /** Mapeamento das seqüencias de caracteres de ANF usadas na impressora. */
    private final String[] tabANFs = new String[15];
    /** Mapeamento das seqüencias de caracteres de Pagto usadas na impressora. */
    private final String[] tabPgtos = new String[15];
    /** Protocolo de comunicação com a impressora. */
    private ProtocoloUranoLogger2 protocolo;

    /** Buffer interno para armazenar as linhas dos comprovantes não fiscais. */
    private final String[] bufLinNF = new String[10];
    private int numLinNFBuf = 0;
    /** Indicador de posição do comando enquanto há um comprovante não fiscal aberto. */
    private int posicaoComandoBuff = 0;

    /**
        Imprime uma linha numa comanda seguinte.
        Este comando é usado para imprimir uma linha avulsa.
        @param texto texto que será impresso.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void imprimeLinhaNaoFiscal(String texto) throws ExcecaoErroImpressora {
        // The resend flag is read and cleared at once, so only this call resumes from the saved
        // position; a nested or later call starts from position 0.
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Linha em processamento
        // 2 = Enviado ImprimeTexto
        int posicao = 0;
        boolean isCupomNaoFiscal = false;
        // Bits 4 (credit/debit voucher open) and 8 (management report open) select the buffer:
        // with neither set, lines go to the CMOS comment area and the position is tracked in CMOS;
        // with either set, lines go to bufLinNF and the position is kept in posicaoComandoBuff.
        if ((flagEstado & 4L) == 0 &&
            (flagEstado & 8L) == 0)
        {
            if (flagReenvioComando)
                posicao = cmos.getIndicadorPosicaoComando();
            else
                setIndicadorPosCmd(posicao);
        }
        else
        {
            isCupomNaoFiscal = true;
            if (flagReenvioComando)
                posicao = posicaoComandoBuff;
            else
                posicaoComandoBuff = posicao;
        }

        int nlnf = 0;
        int tamMaxLinTexto = getTamanhoMaximoLinhaTexto();
        /* 1. Uma linha vazia é preenchida com espaços. */
        if (texto == null || texto.length() == 0)
            texto = Formatador.justificarTexto("", tamMaxLinTexto, true, ' ');

        // The result of substring is discarded, so texto keeps its full length here; any
        // truncation to tamMaxLinTexto does not take effect.
        if (texto.length() > tamMaxLinTexto)
            texto.substring(0, tamMaxLinTexto);

        /* 2. Aspas e barras invertidas são substituídas por um espaço em branco. */
        if (texto.indexOf('\"') >= 0 || texto.indexOf('\\') >= 0)
        {
            texto = texto.replace('\"', ' ');
            texto = texto.replace('\\', ' ');
        }
        /* Remove a quebra de linha final. */
        if (texto.endsWith("\n"))
            texto = texto.substring(0, texto.lastIndexOf("\n"));
        /* 3. Tenho que quebrar a nova linha em linhas menores se houver \n. */
        if (texto.indexOf("\n") >= 0)
            for (int pos = texto.indexOf("\n"); pos >= 0; pos = texto.indexOf("\n"))
            {
                // Imprime separadamente o trecho anterior à quebra de linha.
                if (posicao == 0)
                    imprimeLinhaNaoFiscal(texto.substring(0, pos));

                // Each segment before a newline is printed by a recursive call, and only on a
                // fresh call (posicao 0); on a resend the segments are dropped so they are not
                // printed twice. Only the text after the last newline continues below. Example:
                // "A\nB\nC" prints "A" and "B" recursively and keeps "C".
                texto = texto.substring(pos+1);
            }

        // Indica que esta enviando o comando.
        if (posicao == 0)
        {
            posicao = 1;
            if (isCupomNaoFiscal)
                posicaoComandoBuff = posicao;
            else
                setIndicadorPosCmd(posicao);
        }

        if ((flagEstado & 4L) == 0 &&
            (flagEstado & 8L) == 0)
        {
            // Armazena a última linha no CMOS
            // Primeiro obtem a quantidade de linhas extras.
            nlnf = cmos.getQuantLinhasComentario();
            // Insere a atual se houver menos de 8 linhas.
            if (nlnf < 8)
            {
                try
                {
                    // The line is written before the count is incremented, so an interruption
                    // between the two leaves the count unchanged and the partial line is
                    // overwritten on the next call.
                    cmos.setLinhaComentario(nlnf, texto);
                    cmos.setQuantLinhasComentario(++nlnf);
                }
                catch (ExcecaoNaoLocal e)
                {
                    // A CMOS failure here is reported with error code PER730 and the default
                    // accepted/resend flags, because nothing has been sent to the printer at this
                    // point.
                    throw new ExcecaoErroImpressora("PER730");
                }
            }
        }
        else
        {
            // The buffer holds at most 8 lines even though bufLinNF has 10 slots; once 8 are
            // stored, further lines are not kept until the buffer is flushed.
            nlnf = numLinNFBuf;
            if (nlnf < 8)
            {
                bufLinNF[nlnf] = texto;
                nlnf++;
                numLinNFBuf = nlnf;
            }
            // Verifica se atingiu o numero de linhas
            if (nlnf >= 8)
            {
                // The 8 buffered lines are sent together in a single ImprimeTexto command.
                // Position 2 is recorded right after sending, so a resend skips the send and only
                // clears the buffer.
                if (posicao == 1) {
                    String t = "";

                    for (int n = 0; n < nlnf; n++)
                        t += getLinhaComentarioBuff(n, true);

                    String comando =
                        "ImprimeTexto;TextoLivre=" +
                        "\"" + t + "\"";

                    // Envia as linhas armazenadas.
                    enviaCmdSeq(comando, 1, false, 5000, true);
                    posicao = 2;
                    posicaoComandoBuff = posicao;
                }
                if (posicao == 2)
                {
                    // Limpa o buffer de linhas
                    numLinNFBuf = 0;
                    posicaoComandoBuff = posicao;
                }
            }
        }

        // Conclui
        setIndicadorPosCmd(0);
    }

    /**
        Inicia a impressão de um relatório gerencial.
        @param codigosANF Tabela das ANFs a ser usada para a impressão.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void iniciaCNF(String[] codigosANF) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Enviado AbreGerencial
        int posicao = 0;
        // On a resend, position 1 means AbreGerencial was already accepted, so only the CMOS reset
        // is repeated.
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        /******************************************************
        Abre o relatório gerencial. 
        ******************************************************/
        if (posicao == 0) {
            // Abre o relatório gerencial.
            enviaCmdSeq(
                    "AbreGerencial;CodGerencial=" + codGerencial,
                    0, false, 5000, false
            );
            posicao = 1;
        }
        // The counters are cleared in a single CMOS transaction. If that fails, the error is
        // marked as accepted and not resendable, since the report is already open on the printer.
        if (posicao == 1) {
            try {
                cmos.beginTransaction();
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                cmos.commitTransaction();
            }
            catch (ExcecaoNaoLocal e2) {
                ExcecaoErroImpressora ee =
                    new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true); // indica que foi enviado para a impressora.
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
        // Setting state 8 switches imprimeLinhaNaoFiscal to the in-memory buffer.
        flagEstado = 8L;
    }

    /**
     * Same flow as iniciaCNF(String[]), but it uses the given relGer code and accepts only an
     * empty ANF table; any non-empty table raises ExcecaoComandoNaoSuportado.
     */
    public void iniciaCNF(String[] codigosANF, String relGer)
    throws ExcecaoErroImpressora, ExcecaoComandoNaoSuportado {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Enviado AbreGerencial
        int posicao = 0;

        //Valida os parametros recebidos
        if (codigosANF.length != 0)
            throw new ExcecaoComandoNaoSuportado();

        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        /******************************************************
        Abre o relatório gerencial. 
        ******************************************************/
        if (posicao == 0) {
            // Abre o relatório gerencial.
            enviaCmdSeq(
                    "AbreGerencial;CodGerencial=" + relGer,
                    0, false, 5000, false
            );
            posicao = 1;
        }
        if (posicao == 1) {
            try {
                cmos.beginTransaction();
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                cmos.commitTransaction();
            }
            catch (ExcecaoNaoLocal e2) {
                ExcecaoErroImpressora ee =
                    new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true); // indica que foi enviado para a impressora.
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
        flagEstado = 8L;
    }

    
    /**
        Inicia a impressão de um comprovante não fiscal.
        @param codFormaPagamento Código de identificação da forma de pagamento.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void iniciaCNV(String codFormaPagamento) throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // Position 1 is set before sending, so if the send throws and is later resent, the open
        // command is skipped and only the CMOS update is redone.
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            posicao = 1;
            // Abre o cupom não fiscal.
            enviaCmdSeq("AbreCupomNaoFiscal;", 0, false, 5000, false);
        }
        if (posicao == 1)
        {
            try
            {
                // Atualiza o CMOS
                cmos.beginTransaction();
                
                cmos.setFormaPagamentoDoCNV(codFormaPagamento);
                cmos.setValorTotalCNV(CSIBigDecimal.getZero());
    
                // Indica que o protocolo não está em um estado
                // inconpleto de funcionamento.
                cmos.setIndicadorPosicaoComando(0);
    
                // Limpa as linhas do comprovante não fiscal ou comanda atual.
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
    
                // The current coupon number is read from the printer inside the transaction, and
                // the state is stored as 2 together with it, so the CMOS never holds one without
                // the other.
                cmos.setNumeroUltimoCupom(getLeituraNumeroCupom());
    
                // Atualiza a variavel de estado.
                flagEstado = 2L;
                cmos.setEstadoImpressora(flagEstado);

                cmos.commitTransaction();
            }
            catch (ExcecaoNaoLocal e2)
            {
                ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true);
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
    }
    
    public void iniciaCupomVenda(String identificacaoCliente) throws ExcecaoErroImpressora {
        iniciaCupomVenda(identificacaoCliente, "", "");
    }

    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente)
    throws ExcecaoErroImpressora {
        iniciaCupomVenda(identificacaoCliente, nomeCliente, "");
    }
    /**
     * Quotes and backslashes are replaced with spaces in all three fields, because each is
     * embedded inside a double-quoted command parameter.
     */
    public void iniciaCupomVenda(String identificacaoCliente, String nomeCliente,
                                 String endereco) throws ExcecaoErroImpressora{

        /* Aspas e barras invertidas da identificação são substituídas por um espaço em branco. */
          if (identificacaoCliente.indexOf('\"') >= 0 ||
              identificacaoCliente.indexOf('\\') >= 0) {
              identificacaoCliente = identificacaoCliente.replace('\"', ' ');
              identificacaoCliente = identificacaoCliente.replace('\\', ' ');
          }

        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Enviado AbreCupomFiscal
        int posicao = 0;

        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        /******************************************************
        Inicia o cupom fiscal se não iniciado. 
        ******************************************************/
        if (posicao == 0) {

            // Trata nomes, identificacoes e enderecos de clientes
            String idCons = "";
            // Blank fields are left out entirely. Note that the parameters are concatenated with
            // no separator between them.
            if (!identificacaoCliente.trim().equals(""))
                idCons = "IdConsumidor=\"" + identificacaoCliente + "\"";

            String endCons = "";
            if (!endereco.trim().equals(""))
                endCons = "EnderecoConsumidor=\"" + endereco.replace('\"', ' ').replace('\\', ' ') + "\"";

            String nomeCons = "";
            if (!nomeCliente.trim().equals(""))
                nomeCons = "NomeConsumidor=\"" + nomeCliente.replace('\"', ' ').replace('\\', ' ') + "\"";

            // Abre o cupom fiscal.
            enviaCmdSeq("AbreCupomFiscal;" + idCons + endCons + nomeCons,
                        1, false, 5000, true);
        }

        // The CMOS update runs even on a resend. On failure, the error is flagged as not accepted.
        flagEstado = 0x00;
        try {
            cmos.beginTransaction();
            
            // Atualiza o estado da impressora.
            cmos.setEstadoImpressora(flagEstado);
            
            // Limpa as linhas do comprovante não fiscal ou comanda atual.
            numLinNFBuf = 0;
            cmos.setQuantLinhasComentario(0);
    
            // Armazena o total de tributos (ICMS e ISSQN) do dia.
            cmos.setTotalTributacao(
                protocolo.leVarMoeda("TotalDiaImpostoICMS").add(
                protocolo.leVarMoeda("TotalDiaImpostoISSQN")
            ));
            
            cmos.commitTransaction();
        }
        catch (ExcecaoNaoLocal e)
        {
            ExcecaoErroImpressora ee = new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
        Inicializa o estado de "Comprovante de Crédito ou Débito".<br>
        O estado de Comprovante de Crédito ou Débito será "ativo" após a execução deste comando.
        @param codFormaPagamento Código de identificação da forma de pagamento.
        @param valor Valor total do CV a ser impresso.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void iniciaCV(String codFormaPagamento, CSIBigDecimal valor)
    throws ExcecaoErroImpressora {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        int posicao = 0;
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();

        if (posicao == 0)
        {
            posicao = 1;
            // Abre o comprovante de crédito ou débito.
            enviaCmdSeq(
                    "AbreCreditoDebito;" +
                    "CodMeioPagamento=" + codFormaPagamento + " " +
                    "Valor=" + valor.setScale(2, 1).toString().replace('.', ','),
                    1, false, 15000, false
            );
        }
        
        if (posicao == 1) {
            // Indica que o protocolo não está em um estado
            // inconpleto de funcionamento.
            try {
                cmos.beginTransaction();
                                
                // Limpa as linhas do comprovante não fiscal ou comanda atual.
                numLinNFBuf = 0;
                cmos.setQuantLinhasComentario(0);
                cmos.setIndicadorPosicaoComando(0);
                cmos.commitTransaction();
            } catch (ExcecaoNaoLocal e2) {
                ExcecaoErroImpressora ee =
                    new ExcecaoErroImpressora("PER730");
                ee.setComandoAceito(true); // indica que foi enviado para a impressora.
                ee.setPodeReenviar(false);
                throw ee;
            }
        }
        
        // State 4 makes later non-fiscal lines go to the buffer.
        flagEstado = 4L;
    }

    /**
        Inicia o dia com uma leitura X.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void iniciaDia() throws ExcecaoErroImpressora
    {
        boolean flagReenvioComando = getFlagReenvio();
        setFlagReenvio(false);
        // posicao
        // 0 = Nada enviado
        // 1 = Enviado AbreGerencial
        // 2 = Enviado EncerraDocumento
        int posicao = 0;
        
        if (flagReenvioComando)
            posicao = cmos.getIndicadorPosicaoComando();
        
        // enviaCmdSeq returns the next position, so the steps run as a chain (open report, close
        // it, then the X reading) and a resend continues from wherever it stopped.
        if (posicao == 0)
            posicao = enviaCmdSeq(
                    "AbreGerencial;CodGerencial=" + codGerencial,
                    0, false, 5000, false);
        
        if (posicao == 1)
        {
            // Encerra o relatório gerencial.
            posicao = enviaCmdSeq("EncerraDocumento;",
                        1, false, 5000, false);
            cortaCupom();
        }
        if (posicao == 2)
        {
            // Leitura X
            posicao = enviaCmdSeq(
                    "EmiteLeituraX;Destino=\"I\"",
                    2, false, 5000, true);
            cortaCupom();
        }
        
        flagEstado = 0x00;
        try {
            // Zera o total de tributos.
            cmos.setTotalTributacao(CSIBigDecimal.getZero());
        } catch (ExcecaoNaoLocal e) {
            ExcecaoErroImpressora ee =
              new ExcecaoErroImpressora("PER730");
            ee.setComandoAceito(false);
            ee.setPodeReenviar(false);
            throw ee;
        }
    }

    /**
     * The daylight-saving state is updated locally whenever the printer accepted the command, even
     * if an error was raised afterwards; the error is then rethrown.
     */
    private void defineHV(boolean ativar) throws ExcecaoErroImpressora {
        boolean aceito = false;
        ExcecaoErroImpressora erro = null;

        try {
            String cmd = "AcertaHorarioVerao;" +
                "EntradaHV=" + (ativar ? "1" : "0");
            enviaCmdSeq(cmd, 0, false, 5000, true);
            aceito = true;
        } catch (ExcecaoErroImpressora e) {
            erro = e;
            aceito = e.getComandoAceito();
        }
        if (aceito)
            setHorarioVeraoAtivo(ativar);
        if (erro != null)
            throw erro;
    }

    /** Programa o horario de verão na impressora.
        @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
     */
    public void iniciaHorarioVerao() throws ExcecaoErroImpressora {
        defineHV(true);
    }

    public void reset() { }  

    public void limpaErroPendente() { }

    public void liberaRecursos() {
        desabilita();
    }

    public static void main(String[] args) {
          if (args.length < 1) {
              System.out.print("Por favor, especifique o nome da porta serial ");
              System.out.println("na linha de comando.");
              System.out.println("Exemplo: java com.fensaro.devices.urano.ImpressoraFiscalUranoLogger2 COM1");
              System.exit(1);
          }
          // Serial settings passed on: 115200 baud, 8 data bits, even parity, 1 stop bit.
          String[] params = new String[] {
              "com.fensaro.devices.urano.ImpressoraFiscalUranoLogger2",
              args[0], "115200", "8", "E", "1"
          };
          ImpressoraFiscal.main(params);
    }
    /**
        Recebe um pagamento.
        @param descricao Descrição do pagamento.
        @param valorPago Valor do pagamento a ser assumido.
          @exception ExcecaoErroImpressora Se um erro ocorrer durante a execução.
    */
    public void recebePagamento(String descricao, CSIBigDecimal valorPago)
    throws ExcecaoErroImpressora {
        recebePagamento(descricao, valorPago, null);
    }

    /**
     * Returns the ANFs that could not be added. codigos must be at least as long as anfs and is
     * filled with the table index, or null when the entry could not be added. The anfs entries are
     * trimmed in place.
     */
    public String[] sincronizaTabelaANFs(String[] anfs, String[] codigos)
    throws ExcecaoErroImpressora {
        setFlagReenvio(false);

        // Armazena as anfs não atualiaveis.
        Vector result = new Vector();
        for (int i = 0; i < anfs.length; i++) {
            anfs[i] = anfs[i].trim();
            int j = 0;
            for (j = 0; j < tabANFs.length; j++)
            if (tabANFs[j] != null)
            {
                // anfs[i] está presente?
                if (anfs[i].equalsIgnoreCase(tabANFs[j]))
                {
                    codigos[i] = "" + j;
                    break;
                }
            }

            // anfs[i] não está presente?
            if (j >= tabANFs.length) {
                String idx = incluiANF(anfs[i]);
                if (idx.compareTo("*ERRO*") == 0) { //< não posso?
                    codigos[i] = null;
                    result.add(anfs[i]);
                } else {                            //< posso incluir mais uma ANF.
                    codigos[i] = idx;
                    tabANFs[Integer.parseInt(idx)] = anfs[i];
                }
            }
        }
        String[] r = new String[result.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = (String) result.elementAt(i);
        return r;
    }

    public String[] sincronizaTabelaPagamentos(
        String[] formasPagamentos,
        boolean[] emiteComprovante,
        String[] codigos)
        throws ExcecaoErroImpressora {
        setFlagReenvio(false);
        
        // Armazena aqui as formas de pagamentos pendentes.
        Vector result = new Vector();
        for (int i = 0; i < formasPagamentos.length; i++) {
            formasPagamentos[i] = formasPagamentos[i].trim();
            // "DINHEIRO" always maps to code -2 and is never added to the table.
            if (formasPagamentos[i].equalsIgnoreCase("DINHEIRO")) {
                codigos[i] = "-2";
                continue;
            }

            int j = 0;
            // The loop compares against null slots too; equalsIgnoreCase(null) returns false, so
            // empty slots never match.
            for (j = 0; j < tabPgtos.length; j++) {
                // formasPagamentos[i] está presente?
                if (formasPagamentos[i].equalsIgnoreCase(tabPgtos[j])) {
                    codigos[i] = "" + j;
                    break;
                }
            }

            // formasPagamentos[i] não está presente?
            if (j >= tabPgtos.length) {
                String idx = incluiPgto(formasPagamentos[i]);
                if (idx.compareTo("*ERRO*") == 0) { //< não posso?
                    codigos[i] = null;
                    result.add(formasPagamentos[i]);
                } else { //< posso incluir mais uma forma de pagamento.
                    codigos[i] = idx;
                    tabPgtos[Integer.parseInt(idx)] = formasPagamentos[i];
                }
            }
        }
        String[] r = new String[result.size()];
        for (int i = 0; i < r.length; i++)
            r[i] = (String) result.elementAt(i);
        return r;
    }

    public String[] sincronizaTabelaTributacoes(String[] tributacoes,
                                                CSIBigDecimal[] aliquotas,
                                                String[] codigos)
        throws ExcecaoErroImpressora {
        setFlagReenvio(false);

        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: Sincronizando a impressora.");
        CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: UF = " + uf);

        // Vetor para armazenar os códigos que não puderam ser incluídos na tabelba de alíquotas
        Vector result = new Vector();

        for (int i = 0; i < aliquotas.length; i++) {
            if (tributacoes[i].charAt(0) == 'I') {
                if (tributacoes[i].length() >= 2 && tributacoes[i].charAt(1) == 'S')
                    codigos[i] = "-12";
                else
                    codigos[i] = "-3";
            } else if (tributacoes[i].charAt(0) == 'F') {
                if (tributacoes[i].length() >= 2 && tributacoes[i].charAt(1) == 'S')
                    codigos[i] = "-11";
                else
                    codigos[i] = "-2";
            } else if (tributacoes[i].charAt(0) == 'N') {

                if (tributacoes[i].length() >= 2 && tributacoes[i].charAt(1) == 'S')
                    codigos[i] = "-13";
                else
                    codigos[i] = "-4";
            }
            // Aliquotas (procura por alíquotas já sincronizadas)
            else {
                CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: Aliquotas");
                int j = 0;
                for (j = 0; j < 15; j++) {
                    CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: tabAliqs[" + i + "]=" + tabAliqs[j]);
                    if (tabAliqs[j] != null && aliquotas[i].equals(tabAliqs[j])) {
                        // Indices are zero-padded to two digits, e.g. 3 becomes "03".
                        codigos[i] = j < 10 ? "0" + j : "" + j;
                        break;
                    }
                }
                // Não encontrou as alíquotas, então estas podem ser incluídas?
                if (j >= 15) {
                    CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: Vai incluir aliquota = " + aliquotas[i]);
                    // Only types starting with T are added to the table, and only when
                    // validaInclusaoAliquota accepts them for the UF. Other types, or rates that
                    // fail validation, leave codigos[i] unset and are not reported in the result.
                    if (tributacoes[i].charAt(0) == 'T') {
                        if (validaInclusaoAliquota(uf, aliquotas[i])){
                            String idx = incluiAliquota(aliquotas[i]);
                            CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: Indice retornado = " + idx);
                            if (idx.compareTo("*ERRO*") == 0) //< não posso?
                            {
                                // Armazena a aliquota que não pode ser incluída.
                                codigos[i] = null;
                                CSIDebug.println("ImpressoraFiscalUranoLogger2 :: sincronizaTabelaTributacoes :: aliquota["+i+"]=" + aliquotas[i]);
                                result.add(tributacoes[i]);
                            }
                            else //< posso incluir mais uma alíquota.
                            {
                                codigos[i] = idx;
                                tabAliqs[Integer.parseInt(idx)] = aliquotas[i];
                            }
                        }
                    }
                }
            }
        }
        String[] r = new String[result.size()];
        for (int i = 0; i < r.length; i++) {
            CSIDebug.println("ImpressoraFiscalUranoLogger2:: sincronizaTabelaTributacoes :: elementAt["+i+"]=" + result.elementAt(i));
            r[i] = (String) result.elementAt(i);
        }
        return r;
    }
}
