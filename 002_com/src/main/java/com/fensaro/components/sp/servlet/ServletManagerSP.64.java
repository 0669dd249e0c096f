package com.fensaro.components.sp.servlet;

import com.fensaro.components.client.ParametrosClient;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.produtos.PrecoPadrao;
import com.fensaro.info.produtos.PrecoTemporario;
import com.fensaro.info.produtos.PrecoVenda;
import com.fensaro.info.produtosEP.InfProdDepLoja;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletManagerSP
{

    // Returns {precoPadrao, precoPromocao, dataInicioPromocao, dataFimPromocao, precoFinal, dataMovimento}
    private String[] getAtributosPrecoProduto(InfProdDepLoja infProduto, ParametrosInternacionalizacao param)
        throws ExcecaoComunicacaoComServidor
    {
        String precoPadrao = "";
        String precoPromocao = "";
        String precoFinal = "";
        String dataInicioPromocao = "";
        String dataFimPromocao = "";
        String dataMovimento = "";
        PrecoVenda precoVenda = infProduto.getPrecoVenda();
        PrecoPadrao precoPadraoBusca = infProduto.getPrecoPadrao();
        // Defaults to the raw value of the sale price, unformatted; only the temporary-price
        // branch replaces it with a value formatted by the locale number pattern.
        precoPadrao = precoVenda.getValor().toString();
        precoFinal = precoPadrao;
        CSIDebug.println((new StringBuilder()).append("** ServletManager:: calculaPrecoProduto():: precoPadrao - ").append(precoPadrao).toString());
        CSIDebug.println("** ServletManager:: calculaPrecoProduto():: buscando data de movimento");
        // Reads the movement date through the static client parameters, so the static field must
        // be set before any price lookup or this line fails.
        Data hoje = parametros.getClienteServicosGerais().getConfiguracaoSPServer().getStatus().getDataMovimento();
        try
        {
            dataMovimento = param.dataToString(param.getPadraoData(), hoje);
        }
        catch(ExcecaoDadoInvalido e)
        {
            dataMovimento = "";
        }
        CSIDebug.println((new StringBuilder()).append("** ServletManager:: calculaPrecoProduto():: data de movimento - ").append(dataMovimento).toString());
        if(precoVenda instanceof PrecoTemporario)
        {
            CSIDebug.println("** ServletManager:: calculaPrecoProduto():: precoVenda eh temporario");
            // The standard price is read from the separate standard-price record here, because for
            // a temporary price the sale price holds the promotional value.
            precoPadrao = param.numeroToString(precoPadraoBusca.getValor(), param.getPadraoNumero());
            precoPromocao = param.numeroToString(precoVenda.getValor(), param.getPadraoNumero());
            precoFinal = precoPromocao;
            PrecoTemporario precoTemporario = (PrecoTemporario)precoVenda;
            Periodo p = precoTemporario.getPeriodo();
            // The start date comes from the sale price itself while the end date comes from the
            // period, so both objects must be populated for the dates to show.
            Data dtInicio = precoVenda.getDataInicio();
            Data dtFim = p.getFim();
            try
            {
                dataInicioPromocao = param.dataToString(param.getPadraoData(), dtInicio);
                dataFimPromocao = param.dataToString(param.getPadraoData(), dtFim);
            }
            catch(ExcecaoDadoInvalido e)
            {
                dataInicioPromocao = "";
                dataFimPromocao = "";
            }
            CSIDebug.println((new StringBuilder()).append("** ServletManager:: calculaPrecoProduto():: dataInicio - ").append(dtInicio).toString());
            CSIDebug.println((new StringBuilder()).append("** ServletManager:: calculaPrecoProduto():: dataFim - ").append(dtFim).toString());
            // The promotion applies only while the movement date lies between start and end
            // inclusive, ignoring time of day; if any of the three dates is null the promotional
            // price is kept.
            if(hoje != null && dtInicio != null && dtFim != null && (dtFim.depoisSemHora(hoje) || dtInicio.antesSemHora(hoje)))
            {
                CSIDebug.println("** ServletManager:: calculaPrecoProduto():: Produto nao estah em promocao.");
                precoFinal = precoPadrao;
            }
        }
        CSIDebug.println((new StringBuilder()).append("** ServletManager:: calculaPrecoProduto():: Preco final - ").append(precoFinal).toString());
        // The order of the array is fixed and callers read by position; keep it in step with the
        // comment above the method.
        return (new String[] {
            precoPadrao, precoPromocao, dataInicioPromocao, dataFimPromocao, precoFinal, dataMovimento
        });
    }

    public void montarBarraStatus(HttpServletRequest request, HttpServletResponse response)
    {
        CSIDebug.println("ServletManager::montarInfoConsultaGenerica -> Inicio", 3);
        String ip = request.getParameter("ipLocal");
        String idSessao = request.getParameter(ServletParametroSP.NA_IDSESSAO);
        CSIDebug.println(idSessao);
        String textoPagina = "";
        String msgsErro[] = null;
        Throwable erroThrowable = null;
        try
        {
            CSIDebug.println((new StringBuilder()).append(getClass().getName()).append("-->@@@@@@@@@@@@").append(request.getParameter("OPCAO_MENU")).toString());
            textoPagina = MontadorTemplate.montarTemplateBarraStatus(parametros, idSessao, ip);
        }
        catch(ExcecaoComunicacaoComServidor erro)
        {
            erro.printStackTrace();
            CSIDebug.println("Excecao comunicacao com servidor", 3);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoMensagem();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = erro.getDetalhe();
        }
        catch(ExcecaoErroCAD erro)
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoErroCAD", 3);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch(ExcecaoServlet erro)
        {
            erro.printStackTrace();
            CSIDebug.println("ExcecaoServlet", 3);
            msgsErro = new String[3];
            msgsErro[0] = erro.getCodigoInterno();
            msgsErro[1] = erro.getComplemento();
            msgsErro[2] = criarDetalhes(erro);
        }
        catch(Throwable erro)
        {
            erroThrowable = erro;
        }
        // Neither frame is cleared when the status bar shows an error.
        boolean clearFrames[] = {
            false, false
        };
        // Known exceptions take precedence over a generic throwable; only one of the two can be
        // set, since each try path ends in at most one catch.
        if(msgsErro != null)
        {
            CSIDebug.println("Estou redirecionando para a pagina de erro", 3);
            textoPagina = tratarErro(msgsErro, clearFrames, false, ip, idSessao);
        } else
        if(erroThrowable != null)
            textoPagina = tratarErro(erroThrowable, clearFrames, false, ip, idSessao);
        try
        {
            // The response is always written, carrying either the status bar page or the error
            // page, and stays empty if template building failed without raising an exception.
            saidaResposta(textoPagina, response);
        }
        catch(IOException e)
        {
            CSIDebug.println("ServletManagerSP -> montarInfoConsultaGenerica-> N\343o consegue montar o STREAM");
            e.printStackTrace();
        }
    }

    static ParametrosClient parametros;
}
