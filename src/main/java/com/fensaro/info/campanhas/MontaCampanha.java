package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.IntManutencaoDados;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.info.tiposGerais.TipoTransacaoBanco;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;

/**
 * <p>Title: MontaCampanha</p>
 * <p>Description: Classe responsavel por levantar os dados de entrada dos Sistemas, valida-los e monta-los caso estejam validos.</p>
 */
public class MontaCampanha implements IntManutencaoDados {
    // Atributos Privados
    private CadastroCampanha cadCampanha;
    private MontadorValidadorCampanha montValCampanha = MontadorValidadorCampanha.getMyInstance();

    /**
     * Construtor da Classe que inicializa seus atributos
     */
    public MontaCampanha(CadastroCampanha cadCampanha) {
        this.cadCampanha = cadCampanha;
    }
    // Metodos Publicos

    /**
     * Monta a Campanha a partir dos dados informados.
     * @throws ExcecaoDadoInvalido -- caso o dado nao seja valido para se procurar o objeto a ser alterado
     * @throws ExcecaoErroCAD      -- erro no acesso ao CAD
     * @throws ExcecaoObjetoInexistente -- erro quando nao encontrou o objeto
     */
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido,
        ExcecaoErroCAD, ExcecaoObjetoInexistente {
        // Only assembles and validates the campaign, without writing it. atualiza does the
        // writing.
        return monta(dado);
    }

    /**
     * Método responsável pela atualização da Campanha.
     * @param dado objeto que contem dados a serem utilizados para montar o objeto Campanha.
     * @throws ExcecaoDadoInvalido ,  caso o dado não seja DadosCampanha
     * @throws ExcecaoErroCAD -- erro no acesso ao CAD
     * @throws ExcecaoObjetoInexistente -- exceção não esperada para esse método pois nunca deverá ser lançada
     */

    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido,
        ExcecaoErroCAD, ExcecaoObjetoInexistente {

        // The type check comes first, so monta's cast cannot fail here. A null dado also fails
        // this check and gets TG40.
        if( !(dado instanceof DadosCampanha) ) {
            throw new ExcecaoDadoInvalido("TG40",  "Campanha", null, null);
        }
        Campanha campanha = (Campanha) altera(dado,checaVersao);
        this.cadCampanha.atualiza(campanha);
    }

    /**
     * Método responsável pela consulta da Campanha.
     * @param dado objeto que contem dados a serem utilizados para montar o objeto Campanha.
     * @throws ExcecaoDadoInvalido  ,caso o dado não seja DadosCampanha
     * @throws ExcecaoErroCAD -- erro no acesso ao CAD
     */

    public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD {
        if( !(dado instanceof DadosCampanha) ) {
            throw new ExcecaoDadoInvalido("TG40",  "Campanha", null, null);
        }
        ChaveCampanha chaveCampanha = (ChaveCampanha) getChave(dado);
        boolean result = this.cadCampanha.consulta(chaveCampanha);
        return result;
    }

    /**
     * Método responsável pela exclusão da Campanha.
     * @param dado objeto que contem dados a serem utilizados para montar o objeto Campanha.
     * @throws ExcecaoDadoInvalido  ,caso o dado não seja DadosCampanha
     * @throws ExcecaoErroCAD -- erro no acesso ao CAD
     */

    public void exclui(DadosGerais dado) throws ExcecaoDadoInvalido,ExcecaoErroCAD,
                   ExcecaoObjetoInexistente, ExcecaoIntegridadeReferencial {
        if( !(dado instanceof DadosCampanha) ) {
            throw new ExcecaoDadoInvalido("TG40",  "Campanha", null, null);
        }
        ChaveCampanha chaveCampanha = (ChaveCampanha) getChave(dado);
        this.cadCampanha.exclui(chaveCampanha);
    }

    /**
     * Indica os bancos que serao utilizados para realizacao da operacao.
     * @param operacao -- alteracao / consulta/ exclusao / inclusao.
     * @param dado -- dados fornecidos para alguma dessas operacoes.
     * @return TipoTransacaoBanco[] -- conjunto de bancos que serao utilizados para a operacao.
     * @throws ExcecaoDadoInvalido -- erro no acesso ao CAD
     * @throws ExcecaoParametroInvalido -- quando a operacao nao e suportada.
     */
    public TipoTransacaoBanco[] getBancosUtilizados(int operacao,
                                                    DadosGerais dado) throws
        ExcecaoDadoInvalido, ExcecaoParametroInvalido {
        TipoTransacaoBanco[] resultado = null;
        // Operations 1, 2 and 3 all map to the same bank pair (118, 7), and operation 6 maps to
        // (118, 6). Any other code throws ExcecaoParametroInvalido instead of returning null.
        switch (operacao) {
        case 1:
            resultado = new TipoTransacaoBanco[] {
                new TipoTransacaoBanco(118, 7)
            };
            break;
        case 2:
        case 3:
            resultado = new TipoTransacaoBanco[] {
                new TipoTransacaoBanco(118, 7)
            };
            break;
        case 6:
            resultado = new TipoTransacaoBanco[] {
                new TipoTransacaoBanco(118, 6)
            };
            break;
        default:
            throw new ExcecaoParametroInvalido();
        }
        return resultado;
    }

    /**
     * Indica qual chave sera encontrada se o dado passado como parametro for aceito.
     * @param dado -- dado para obter a chave.
     * @return Chave -- informa a chave do cadastro.
     * @throws ExcecaoDadoInvalido
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        if( !(dado instanceof DadosCampanha) ) {
            throw new ExcecaoDadoInvalido("TG40",  "Campanha", null, null);
        }
        String codigo;
        DadosCampanha dadoCampanha = (DadosCampanha) dado;
        // Requires a code object, a non-null code value and a criterio, throwing TG35 otherwise.
        // The criterio is checked even though the key uses only the code and the type.
        if( (dadoCampanha.getCodigo() == null) || (dadoCampanha.getCodigo().getValor() == null) ||
           (dadoCampanha.getCriterio() == null ) ) {
            throw new ExcecaoDadoInvalido("TG35");
        }
        codigo = dadoCampanha.getCodigo().getValor();
        // Unlike the code, the type is not null-checked before getValor is called.
        int tipo = dadoCampanha.getTipo().getValor(); 
        ChaveCampanha chaveCampanha = new ChaveCampanha(codigo,tipo);

        return chaveCampanha;
    }

    /**
     * Método responsável pela inclusão da Campanha.
     * @param dado objeto que contem dados a serem utilizados para montar o objeto Campanha.
     * @throws ExcecaoDadoInvalido  ,caso o dado não seja DadosCampanha
     * @throws ExcecaoErroCAD -- erro no acesso ao CAD
     */

    public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD,
                                                ExcecaoObjetoJaExistente {
        if( !(dado instanceof DadosCampanha) ) {
            throw new ExcecaoDadoInvalido("TG40",  "Campanha", null, null);
        }
        // The campaign is built and validated before cadCampanha.inclui is called, so invalid data
        // is rejected before anything is inserted.
        Campanha camp = (Campanha) monta(dado);
        this.cadCampanha.inclui(camp);
    }

    /**
     * Método responsável pela montagem da Campanha.
     * @param dado objeto que contem dados a serem utilizados para montar o objeto Campanha.
     * @throws ExcecaoDadoInvalido  ,caso o dado não seja DadosCampanha
     * @throws ExcecaoErroCAD -- erro no acesso ao CAD
     */

    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido,
        ExcecaoErroCAD {

        // Unlike the other entry points, this method has no type check. A non-DadosCampanha
        // argument fails the cast with a ClassCastException instead of ExcecaoDadoInvalido.
        return this.montValCampanha.montaCampanha( (DadosCampanha) dado);

   }


}
