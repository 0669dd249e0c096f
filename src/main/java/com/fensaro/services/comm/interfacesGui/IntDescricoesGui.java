package com.fensaro.services.comm.interfacesGui;

import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoEventoNaoAutorizado;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

/* Classe usada para facilitar a comunicação com um IntDescricoesGui remoto. */
 
public interface IntDescricoesGui
{
    // Busca Descricao de Categoria Fiscal
    public String buscaDescricaoCategoriaFiscal(String cod_categoria_produto, String cod_categoria_fiscal) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de CategoriaFiscal FrenteLoja
    public String buscaDescricaoCategoriaFiscalFrenteLoja(String cod_categoria_produto, String cod_categoria_fiscal) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de ConfComponente
   public String buscaDescricaoConfComponente (String cod_terminal, String cod_componente) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de Evento
    public String buscaDescricaoEvento(String cod_evento, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de EventoFormaCheque
    public String buscaDescricaoEventoFormaCheque(String cod_evento, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de EventoForma Generica
    public String buscaDescricaoEventoFormaGenerica(String cod_evento, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de EventoPlanosAVista
    public String buscaDescricaoEventoPlanosAVista(String cod_plano_a_vista, String cod_plano_associacao) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de EventoPlanosParcelasFixas
   public String buscaDescricaoEventoPlanosParcelasFixas(String cod_plano_parcelas_fixa, String cod_plano_associacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de EventoPlanosParcelasFixasFaixa
    public String buscaDescricaoEventoPlanosParcelasFixasFaixa(String cod_plano_parcelas_fixa_faixa, String cod_plano_associacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de EventoPlanosParcelasVariaveis
    public String buscaDescricaoEventoPlanosParcelasVariaveis(String cod_plano_parcelas_variavel, String cod_plano_associacao) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de FiguraFiscal
    public String buscaDescricaoFiguraFiscal(String cod_codigo, String cod_figura) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de FiguraFiscalICMS
    public String buscaDescricaoFiguraFiscalICMS(String cod_figura_fiscal_icms, String cod_base_dados) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de FiguraFiscalIPI
    public String buscaDescricaoFiguraFiscalIPI(String cod_figura_fiscal_ipi, String cod_base_dados) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de FiguraFiscalISS
    public String buscaDescricaoFiguraFiscalISS(String cod_figura_fiscal_issqn, String cod_base_dados) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de FormaRecebimento
    public String buscaDescricaoFormaRecebimento(int cod_forma_recebimento, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de FormaRecebimentoNaoParcelavel
    public String buscaDescricaoFormaRecebimentoNaoParcelavel(int cod_forma_recebimento_nao_parcelavel, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de FormaRecebimentoParcelavel
    public String buscaDescricaoFormaRecebimentoParcelavel(int cod_forma_recebimento_parcelavel, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de FormaRecebimentoPlanoPagamento
    public String buscaDescricaoFormaRecebimentoPlanoPagamento(int cod_forma_recebimento, int cod_planos_associados, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de Funcao
    public String buscaDescricaoFuncao(String cod_funcao, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de GrupoComponente
    public String buscaDescricaoGrupoComponente(String cod_terminal, String cod_grupo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de ItemGrupo
    public String buscaDescricaoItemGrupo(String cod_grupo_item, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de Layout
    public String buscaDescricaoLayout(String cod_terminal, String cod_forma_layout) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de LocalFiscal
    public String buscaDescricaoLocalFiscal(String cod_uf_julgadora, String cod_local_fiscal) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de Mercadologico
    public String buscaDescricaoMercadologico(String cod_categoria, String cod_mercadologico) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de Moeda
    public String buscaDescricaoMoeda(String cod_moeda, String cod_loja) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de Montadora
    public String buscaDescricaoMontadora(int cod_montadora, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de NaturezaOperacao
    public String buscaDescricaoNaturezaOperacao(String cod_natureza_operacao, String cod_figura) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de NivelMercadologico
    public String buscaDescricaoNivelMercadologico(int cod_nivel_mer, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de OpcaoMenu
    public String buscaDescricaoOpcaoMenu(String cod_menu, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de OpcaoMenuNaoFinal
    public String buscaDescricaoOpcaoMenuNaoFinal(String cod_menu_nao_final, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de PercentualImposto
    public String buscaDescricaoPercentualImposto(String cod_percentual, String cod_tributo) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de PercentualImpostoICMS
    public String buscaDescricaoPercentualImpostoICMS(String cod_figura_fiscal, String cod_percentual_icms) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de PercentualImpostoISS
    public String buscaDescricaoPercentualImpostoISS(String cod_figura_fiscal, String cod_percentual_issqn) throws ExcecaoComunicacaoComServidor, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoObjetoInexistente;

    // Busca Descricao de PlanoPagamento
    public String buscaDescricaoPlanoPagamento(int cod_plano_pagamento, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de Produto
    public String buscaDescricaoProduto(String cod_produto, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido;

    // Busca Descricao de ProdutoNormal
    public String buscaDescricaoProdutoNormal(String cod_produto_normal, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor, ExcecaoCodigoInvalido, ExcecaoDigitoInvalido;

    // Busca Descricao de TipoProduto
    public String buscaDescricaoTipoProduto(String cod_tipo_produto, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca o Nome do Usuario
    public String buscaNomeUsuario(String cod_usuario, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de Loja
    public String buscaDescricaoLoja(String cod_loja, String cod_usuario) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de PlanoPagamentoFormaRecebimento
    public String buscaDescricaoPlanoPagamentoFormaRecebimento(int codigo_plano_pgto, int codigo_forma_recebimento, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca o Numero Maximo de Parcelas do Plano
    public int buscaNumeroMaximoParcelasPlano(int cod_plano_pagamento, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de ConfPDV
    public String buscaDescricaoConfPDV(String cod_terminal, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de PlanoPagamentoAVista
    public String buscaDescricaoPlanoPagamentoAVista(int cod_planos_a_vista, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca o Nome do UsuarioVendedor
    public String buscaNomeUsuarioVendedor(String cod_usuario, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Busca Descricao de Produto pelo Codigo Externo
    public String buscaDescricaoProdutoCodExterno(String cod_produto, String cod_loja) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoEventoNaoAutorizado, ExcecaoComunicacaoComServidor;

    // Consulta o Tipo TEF da Forma de Recebimento
    public boolean consultaFormaTipoTef(ChaveInteira chave_formas_recebimento) throws ExcecaoErroCAD, ExcecaoComunicacaoComServidor;
}
