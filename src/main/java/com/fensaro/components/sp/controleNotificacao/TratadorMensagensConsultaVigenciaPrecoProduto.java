package com.fensaro.components.sp.controleNotificacao;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mensagens.valeTroca.MensagemConsultaVigenciaPreco;
import com.fensaro.info.mensagens.valeTroca.MensagemRespostaConsultaVigenciaPreco;
import com.fensaro.info.valeTroca.DadosVigenciaPrecoProduto;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensImediatas;
import com.fensaro.services.dal.interfaces.vigenciaPreco.IntRepositorioVigenciaPreco;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.manager.InformeExcecao;

/**
 * Trata requisicao de consulta de vigencia de preco de produto na loja.
 */
public class TratadorMensagensConsultaVigenciaPrecoProduto extends TratadorDeMensagensImediatas
{
    /**
     * Erro que ocorreu na inicialização do repositório de VigenciaPreco
     */
    private Exception excecaoInicializacaoRepositorio;
    
    /**
     * Repositório para o cadastro de VigenciaPreco
     */
    IntRepositorioVigenciaPreco repVigenciaPreco;

    /**
     * Construtor
     * @throws ExcecaoTipoMensagemInvalido
     */
    public TratadorMensagensConsultaVigenciaPrecoProduto() throws ExcecaoTipoMensagemInvalido
    {
        // Incluir um tipo de mensagem para cada tipo de mensagem tratada
        // por esta classe.
        incluiTipoDeMensagem(classeMensagemConsultaVigenciaPreco == null? 
            classeMensagemConsultaVigenciaPreco = carregaClasse("com.fensaro.info.mensagens.valeTroca.MensagemConsultaVigenciaPreco") : classeMensagemConsultaVigenciaPreco);

        // A repository failure is stored, not thrown; trataMensagem then answers each query with
        // an error reply built from it.
        try
        {
            this.repVigenciaPreco = FabricaDALEP.getCadastroVigenciaPreco();
        }
        catch (Exception erro)
        {
            this.excecaoInicializacaoRepositorio = erro;
        }
    }

    /**
     * Trata mensagem
     * @param msg Mensagem recebida
     * @param origem Serviço que originou a mensagem
     * @return Mensagem de resposta ou null caso não exista.
     */
    public Mensagem trataMensagem (Mensagem msg, Servico origem)
    {
        MensagemRespostaConsultaVigenciaPreco resposta = null;
        
        DadosVigenciaPrecoProduto dados = null;
        
        if (msg instanceof MensagemConsultaVigenciaPreco)
        {
            MensagemConsultaVigenciaPreco msgConsulta = (MensagemConsultaVigenciaPreco) msg;

            // A null repository means construction failed, so no lookup is tried.
            if (this.repVigenciaPreco != null)
            {
                /* Recupera o número da loja */
                String numeroLoja = msgConsulta.getNumeroLoja();
                
                /* Recupera o código do produto */
                String codAutomacaoProduto = msgConsulta.getCodigoProduto();

                try
                {

                    // Whatever the repository returns, null included, is wrapped in the reply
                    // unchanged; only ExcecaoErroCAD becomes an error reply.
                    dados = this.repVigenciaPreco.buscaVigenciaPrecoProdutoLoja(numeroLoja, codAutomacaoProduto);
                   
                    resposta = new MensagemRespostaConsultaVigenciaPreco(dados);
                }

                catch (ExcecaoErroCAD erro)
                {
                    resposta = gerarMensagemRespostaComErro(erro);
                }
            }
            else
            {
                // Ocorreu erro na inicializacao do repositorio de Vigencia
                resposta = gerarMensagemRespostaComErro(new ExcecaoLocal("", "", "", this.excecaoInicializacaoRepositorio));
            }
        }

        // Null only for a message of any other type; a handled query always gets a reply.
        return (resposta);
    }
    
    /**
     * Reports the failure as data in the reply: class name, code, details, current time and
     * complement.
     */
    private MensagemRespostaConsultaVigenciaPreco gerarMensagemRespostaComErro(ExcecaoP2k erro)
    {
        InformeExcecao ie = new InformeExcecao(erro.getClass().getName(),

        erro.getCodigo(), erro.getInformacoesDetalhe(), new Hora(), erro.getComplemento());

        return new MensagemRespostaConsultaVigenciaPreco(ie);

    }
    
    
    /**
     * Set on first construction and shared by all instances of this handler.
     */
    static Class classeMensagemConsultaVigenciaPreco;

    static Class carregaClasse(String nomeClasse)
    {
        try
        {
            return Class.forName(nomeClasse);
        }
        catch (ClassNotFoundException e)
        {
            // Rethrown as an Error so a missing message class fails registration at once.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
