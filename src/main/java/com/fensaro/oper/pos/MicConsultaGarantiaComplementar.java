package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 *
 * Classe responsável por obter as garantias complementares associadas ao
 * equipamento selecionado pelo usuário.
 *
 * Caso existam garantias complementares, estas são armazenadas na
 * cmos e apresentando ao usuário. O usuário então pode optar ou não
 * por comprar uma ou mais destas garantias complementares.
 * Caso não existam garantias complementares, direciona a Transação para
 * o passo de venda de um equipamento
 *
 *
 */
public class MicConsultaGarantiaComplementar extends MicroOperacao
{
    /**
     * Nesta Micro-Operação a classe deverá consultar no cadastro de
     * garantia complementar(Entidade ligada ao Banco de Garantia Complementar)
     * se há alguma garantia complementar associada ao equipamento selecionado.
     * Caso haja, estas garantia são armazenadas na CMOS e exibidas ao usuário
     * É aberta uma transação para o Banco de Garantia Complementar que
     * é fechada após a consulta.
     */


    public int processa(Componente componente,
                        EventoTransicaoEstado evento,
                        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
    {
        // Returns 1 when there is no extra warranty, 0 when warranties were stored in the CMOS,
        // and 2 on a database error.
        try
        {
            GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
            //Obtem o produto restante nos passos anteriores.
            Produto produto = cmos.getProduto();

            //Obtem a loja atual
            componente.getConfiguracao().getLoja().getCodigo();

            //Obtem o banco de garantias complementares
            CADBancoGarantiaComplementar
                    cadBanGarantiaComplementar =
                    componente.getConcentradorCadastros().getCadastroBancoGarantiaComplementar();

            //Obtém a entidade de cadastro de garantia complementares ligado ao Banco de Garantia Complementares
            CadastroGarantiaComplementar
                    cadGarCompl =
                    componente.getConcentradorCadastros().getCadastroGarantiaComplementar();

            //Consulta os Produtos por meio de seu campo Chave_String
            CSIDebug.println(new StringBuffer("MicConsultaGarantiaComplementar:: TESTE:: ChaveString: ").append(produto.getChaveString()).toString());

            Vector vetorGarantiaComplementar = null;

            //Inicio a transação
            cadBanGarantiaComplementar.beginTransaction(6);

            // The product must already be in the CMOS; if it is null, a NullPointerException is
            // thrown, and the ExcecaoLocal handler below does not catch it.
            vetorGarantiaComplementar =
                    cadGarCompl.buscaPorProduto(produto.getChaveString());

            //Encerro a transação
            cadBanGarantiaComplementar.commitTransaction();

            // A null result from buscaPorProduto would throw here rather than count as an empty
            // list.
            int tamanho = vetorGarantiaComplementar.size();

            if (tamanho < 1)
            {
                //Este código indica que não há garantias complementares
                //Compra normal.
                return 1;
            }
            else
            {
                //Armazena as garantias complementares no CMOS
                cmos.setGarantiasComplementares(vetorGarantiaComplementar);
                //Passa para a próxima etapa.
                return 0;
            }
        }
        catch (ExcecaoLocal ex)
        {
            try
            {
                // This rollback goes to the product database, not the warranty database where the
                // transaction was opened; any failure in the rollback is ignored so the original
                // error is still reported.
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
            }
            catch (ExcecaoLocal exception)
            { /* falha no rollback e ignorada */ }

            TransacaoErroBd transErr = TransacaoErroBd.getTransacao(
                    //Descrição do erro.
                    "Erro no acesso ao banco de produtos",
                    //Exceção associada ao erro fatal.
                    ex,
                    //Estado macro-operação atual.
                    componente.getEstadoMacroOperacao(),
                    //Classes afetadas pelo erro.
                    new String[]{this.getClass().getName()},
                    //Número da transação.
                    this.getNumeroTransacao(componente),
                    //Número do componente.
                    componente.getConfiguracao().getNumeroComponente(),
                    //Código da loja.
                    componente.getConfiguracao().getCodigoLoja());
            //Trata a exceção e retorna
            componente.trataExcecaoMic(transErr, "ERRO12");
            // Any ExcecaoLocal, whether raised before, during or after the transaction, ends the
            // flow with 2 after ERRO12 is handled.
            return 2;
        }
    }
}
