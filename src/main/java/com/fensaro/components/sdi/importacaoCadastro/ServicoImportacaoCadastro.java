/*
 * Starts the register-integration listener and gives it the blackout window. The configuration
 * overload reads the port, the queue directory and the blackout start and end from
 * ConfiguracoesEntradaSDI. It turns the times into Hora values with getHora and the port into an
 * int, then hands everything to the explicit overload. That overload resolves the local host
 * address and builds a Host and Servico on the port. It then creates a TratadorIntegracaoCadastro
 * holding the SpImportExport reference and the blackout window, and registers it with
 * GerenciadorDeAcesso as a TCP/IP server.
 */
package com.fensaro.components.sdi.importacaoCadastro;

import com.fensaro.info.datas.ExcecaoHorasInvalida;
import com.fensaro.info.datas.ExcecaoMinutosInvalido;
import com.fensaro.info.datas.ExcecaoSegundosInvalido;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.access.GerenciadorDeAcesso;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.integracaoCadastro.TratadorIntegracaoCadastro;
import com.fensaro.util.CSIDebug;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class ServicoImportacaoCadastro
{
    private ServicoImportacaoCadastro()
    {
    }

    /**
     * Inicializa o servico de importacao com os parametros informados
     * @param porta - porta que a interface de integracao ira escutar
     * @param diretorio - diretorio onde sera/esta gerenciada a fila de importacoes
     * @param spRotinas - servicos remotos para execucao de rotinas
     * @param spImpExp - servicos remotos de importacao
     * @param sessao - sessao do componente
     * @param inicioBlackout - Hora
     * @param fimBlackout - Hora
     */
    public static void inicializaServico(int porta, String diretorio,
            com.fensaro.components.sp.SpRotinasOperacionais spRotinas, com.fensaro.components.sp.SpImportExport spImpExp,
            com.fensaro.services.accessControl.SessaoComponente sessao, Hora inicioBlackout, Hora fimBlackout)
            throws ExcecaoLocal
    {
        // Every argument is logged on entry, so the debug output shows the configuration actually
        // in effect.
        CSIDebug.println("ServicoImportacaoCadastro::inicializaServico - INICIO");

        CSIDebug.println("ServicoImportacaoCadastro::inicializaServico - porta = " + porta);
        CSIDebug.println("ServicoImportacaoCadastro::inicializaServico - dirFila = " + diretorio);
        CSIDebug.println("ServicoImportacaoCadastro::inicializaServico - spRotinas = " + spRotinas);
        CSIDebug.println("ServicoImportacaoCadastro::inicializaServico - spImpExp = " + spImpExp);
        CSIDebug.println("ServicoImportacaoCadastro::inicializaServico - sessao = " + sessao);
        CSIDebug.println("ServicoImportacaoCadastro::inicializaServico - inicioBlecaute = " + inicioBlackout);
        CSIDebug.println("ServicoImportacaoCadastro::inicializaServico - fimBlecaute = " + fimBlackout);

        String endServidor = "";
        com.fensaro.components.sp.SpImportExport spImportExport = spImpExp;

        try
        {
            // The server binds to the address that InetAddress resolves for the local host name.
            // On UnknownHostException the stack trace is printed and startup continues with the
            // initial value of endServidor instead of failing.
            endServidor = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e)
        {
            e.printStackTrace();
        }

        // Cria o servico de integracao.
        com.fensaro.services.communication.Host hostLocal = new com.fensaro.services.communication.Host(endServidor);
        // The port goes to Servico as its decimal string, so 7010 becomes "7010".
        com.fensaro.services.communication.Servico servicoLocal = new com.fensaro.services.communication.Servico(hostLocal,
                Integer.toString(porta));

        // Cria um Tratador para o servico de integracao.
        TratadorIntegracaoCadastro tratadorIntegracaoCadastro = new TratadorIntegracaoCadastro();

        // Passa as referencias remotas para o tratador.
        tratadorIntegracaoCadastro.setSpImportExport(spImportExport);

        // Escuta conexoes do tipo TCP/IP.
        GerenciadorDeAcesso.getInstanciaServidor("TCP/IP", servicoLocal, tratadorIntegracaoCadastro, 500);
        // Ajusta os dados do BLACKOUT
        tratadorIntegracaoCadastro.setInicioBlackout(inicioBlackout);
        // The blackout start and end are set on the tratador after getInstanciaServidor has
        // already received it. A null Hora coming from getHora is passed through unchanged.
        tratadorIntegracaoCadastro.setFimBlackout(fimBlackout);
        CSIDebug.println("ServicoImportacaoCadastro::inicializaServico - FIM (servico inicializado)");
    }

    /**
     * These are keys looked up in ConfiguracoesEntradaSDI by the configuration-driven
     * inicializaServico.
     */
    private static String PORTA_INTEG_CADASTRO = "PORTA_INTEG_CADASTRO";
    private static String DIR_FILA_INTEG_CADASTRO = "DIR_FILA_INTEG_CADASTRO";
    private static String INICIO_BLACKOUT_INTEG_CADASTRO = "INICIO_BLACKOUT_INTEG_CADASTRO";
    private static String FIM_BLACKOUT_INTEG_CADASTRO = "FIM_BLACKOUT_INTEG_CADASTRO";
    private static String TEMPORIZADOR_INTEG_CADASTRO = "TEMPORIZADOR_INTEG_CADASTRO";

    /**
     * Error code carried by the ExcecaoParametroInvalido that is thrown when the configured port
     * does not parse as an integer.
     */
    private static String ERRO_PORTA_INVALIDA = "SDIPIE36";

    /**
     * Inicializa o servico de importacao com os parametros do arquivo de configuracao
     * @param spRotinas - servicos remotos para execucao de rotinas
     * @param spImpExp - servicos remotos de importacao
     * @param sessao - sessao do componente
     */
    public static void inicializaServico(com.fensaro.components.sp.SpRotinasOperacionais spRotinas,
            com.fensaro.components.sp.SpImportExport spImpExp, com.fensaro.services.accessControl.SessaoComponente sessao)
            throws ExcecaoLocal
    {
        try
        {
            // The blackout times are parsed before the port. A malformed time is therefore only
            // logged and becomes null, while a malformed port stops startup.
            String porta = com.fensaro.info.constantes.ConfiguracoesEntradaSDI.getDescricao(PORTA_INTEG_CADASTRO);
            String dir = com.fensaro.info.constantes.ConfiguracoesEntradaSDI.getDescricao(DIR_FILA_INTEG_CADASTRO);
            Hora inicioBlackout = getHora(com.fensaro.info.constantes.ConfiguracoesEntradaSDI
                    .getDescricao(INICIO_BLACKOUT_INTEG_CADASTRO));
            Hora fimBlackout = getHora(com.fensaro.info.constantes.ConfiguracoesEntradaSDI
                    .getDescricao(FIM_BLACKOUT_INTEG_CADASTRO));

            inicializaServico(Integer.parseInt(porta), dir, spRotinas, spImpExp, sessao, inicioBlackout, fimBlackout);
        } catch (NumberFormatException nfe)
        {
            // A NumberFormatException, for example from parsing a port written as "70a0", becomes
            // ExcecaoParametroInvalido. An ExcecaoLocal from the explicit overload propagates
            // unchanged.
            throw new ExcecaoParametroInvalido(ERRO_PORTA_INVALIDA);
        }
    }

    /**
     * Parses an "HH:MM:SS" string into a Hora and returns null on any failure instead of throwing,
     * so callers must accept a null result.
     */
    private static Hora getHora(String sHora)
    {
        Hora hora = null;
        int vHora, vMinuto, vSegundo;

        try
        {
            // The string is split once per field. Tracing "08:30:00" gives 8, 30 and 0. Parts
            // after the third are ignored, so "08:30:00:15" also yields 08:30:00. Fewer than three
            // parts throws ArrayIndexOutOfBoundsException, which the generic handler catches.
            vHora = Integer.valueOf(sHora.split(":")[0]).intValue();
            vMinuto = Integer.valueOf(sHora.split(":")[1]).intValue();
            vSegundo = Integer.valueOf(sHora.split(":")[2]).intValue();
            hora = new Hora(vHora, vMinuto, vSegundo);
        } catch (ExcecaoHorasInvalida dh)
        {
            // Hora's constructor signals a rejected hour, minute or second with these exceptions.
            // Each one is only logged, and hora stays null.
            CSIDebug.println("ServicoImportacaoCadastro::getHora() - Erro no valor da Hora");
        } catch (ExcecaoMinutosInvalido mi)
        {
            CSIDebug.println("ServicoImportacaoCadastro::getHora() - Erro no valor do Minuto");
        } catch (ExcecaoSegundosInvalido se)
        {
            CSIDebug.println("ServicoImportacaoCadastro::getHora() - Erro no valor do Segundo");
        } catch (Exception e)
        {
            // Catches non-numeric parts, missing parts and a null sHora, where split throws
            // NullPointerException.
            CSIDebug.println("ServicoImportacaoCadastro::getHora() - Erro Geral");
        }

        return hora;
    }

    public static void main(String args[])
    {
    }
}
