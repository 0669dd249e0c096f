/*
 * Maintains both fiscal locations and fiscal regions through one entry point. Data must be a
 * DadosLocalFiscal, keyed by a ChaveString of its local value. Each operation sends
 * DadosRegiaoFiscal, a subtype as the casts show, to the region repository and all other data to
 * the location repository. MontadorValidadorLocalFiscal builds a RegiaoFiscal or a LocalFiscal for
 * monta, inclui and atualiza. An update can check the stored version and then writes the incoming
 * version plus one. Both repositories are fetched from FabricaDALGeral in the constructor.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioLocalFiscal;
import com.fensaro.services.dal.interfaces.tributos.IntRepositorioRegiaoFiscal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosLocalFiscal extends ManutencaoDadosGerais {

    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao)
            throws ExcecaoDadoInvalido, ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        return null;
    }

    /**
     * Both kinds follow the same steps, each against its own repository: optional version check,
     * assembly, version bump, then update.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao)
            throws ExcecaoDadoInvalido, ExcecaoErroCAD,
            ExcecaoObjetoInexistente {
        if (dado == null || !(dado instanceof DadosLocalFiscal)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosLocalFiscal", null);
        }

        DadosLocalFiscal dados = (DadosLocalFiscal) dado;
        Chave chave = getChave(dados);

        // Must be tested before the generic branch. Region data also passes the DadosLocalFiscal
        // check, so reversing the order would send regions to the location repository.
        if (dado instanceof DadosRegiaoFiscal) {
            try {
                // Checa se tem versao atualizada (concorrencia, o registro deve
                // nao ter sido alterado por outro usuario)
                if (checaVersao && !repositorioRegiaoFiscal.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave))
                    throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());

                // Montar o objeto
                RegiaoFiscal objeto = montador.montaRegiaolFiscal((DadosRegiaoFiscal) dados);
                // The new version comes from the incoming data rather than the assembled object,
                // e.g. data at 2 is stored as 3.
                objeto.setNumeroVersao(dados.getNumeroVersao() + 1);

                repositorioRegiaoFiscal.atualiza(objeto);

            }
            catch (ExcecaoCADFatal e) {
                // Any ExcecaoCADFatal raised in the block, from the version check through the
                // update, is rewrapped as the declared ExcecaoErroCAD.
                throw new ExcecaoErroCAD(e);
            }
        }

        else {
            try {
                // Checa se tem versao atualizada (concorrencia, o registro deve
                // nao ter sido alterado por outro usuario)
                if (checaVersao && !repositorioLocalFiscal.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave))
                    throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());

                // Montar o objeto
                LocalFiscal objeto = montador.montaLocalFiscal(dados);
                // Same derivation as the region branch: incoming version plus one.
                objeto.setNumeroVersao(dados.getNumeroVersao() + 1);

                repositorioLocalFiscal.atualiza(objeto);
               
            }
            catch (ExcecaoCADFatal e) {
                // Here too, the whole check, assemble and update sequence shares one handler for
                // fatal repository errors.
                throw new ExcecaoErroCAD(e);
            }
        }
    }

    public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido,
            ExcecaoErroCAD {
        if (dado == null || !(dado instanceof DadosLocalFiscal)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosLocalFiscal", null);
        }

        Chave chave = getChave(dado);
        // Overwritten by whichever repository the runtime subtype selects.
        boolean result = false;

        if (dado instanceof DadosRegiaoFiscal) {
            result = repositorioRegiaoFiscal.consulta(chave);
        }
        else {
            result = repositorioLocalFiscal.consulta(chave);
        }
        return result;
    }

    public void exclui(DadosGerais dado)
            throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido,
            ExcecaoErroCAD, ExcecaoObjetoInexistente {
        if (dado == null || !(dado instanceof DadosLocalFiscal)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosLocalFiscal", null);
        }

        // Deletes by local value only; which repository is used depends only on the runtime
        // subtype.
        Chave chave = getChave(dado);

        if (dado instanceof DadosRegiaoFiscal) {

            repositorioRegiaoFiscal.exclui(chave);
        }

        else {
            repositorioLocalFiscal.exclui(chave);
        }
    }

    /**
     * The key comes from getLocal rather than a code field. Any failure, such as a null local,
     * becomes ExcecaoDadoInvalido wrapping an ExcecaoLocal around the cause.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido {
        try {
            DadosLocalFiscal dados = (DadosLocalFiscal) dado;
            return new ChaveString(dados.getLocal().getValor());
        }
        catch (Exception e) {
            throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
        }
    }

    public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido,
            ExcecaoErroCAD, ExcecaoObjetoJaExistente {
        if (dado == null || !(dado instanceof DadosLocalFiscal)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosLocal" +
                    "Fisca l", null);
        }

        // Assembly and validation happen in monta. Repository exceptions are not translated here
        // and reach the caller as thrown.
        if (dado instanceof DadosRegiaoFiscal) {
            DadosRegiaoFiscal dados = (DadosRegiaoFiscal) dado;
            RegiaoFiscal objeto = (RegiaoFiscal) monta(dados);
            repositorioRegiaoFiscal.inclui(objeto);

        }
        else {
            DadosLocalFiscal dados = (DadosLocalFiscal) dado;
            LocalFiscal objeto = (LocalFiscal) monta(dados);
            repositorioLocalFiscal.inclui(objeto);
        }

    }

    /**
     * Returns a RegiaoFiscal for region data and a LocalFiscal otherwise, both typed as
     * LocalFiscal, so callers cast to the concrete type they expect.
     */
    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido,
            ExcecaoErroCAD {
        if (dado == null || !(dado instanceof DadosLocalFiscal)) {
            throw new ExcecaoDadoInvalido("TG40", "DadosLocal" +
                    "Fisca l", null);
        }
        LocalFiscal objeto = null;
        if (dado instanceof DadosRegiaoFiscal) {
            DadosRegiaoFiscal dados = (DadosRegiaoFiscal) dado;

            objeto = montador.montaRegiaolFiscal(dados);

        }
        else {
            DadosLocalFiscal dados = (DadosLocalFiscal) dado;

            objeto = montador.montaLocalFiscal(dados);
        }
        return objeto;

    }

    /**
     * Manual run: reads location "PB" in a committed transaction, then re-inserts its data in a
     * second transaction, printing the stack trace and rolling back on failure.
     */
    public static void main(String[] args) throws Exception {

        // Instancia uma interface às classes de persistência
        ConcentradorCadastrosP2K concP2k = new ConcentradorCadastrosP2K();

        // Obtem um referencia de tabela para manipulação de objetos
        CadastroLocaisFiscais cadOO = concP2k.getCadastroLocaisFiscais();

        com.fensaro.util.CSIDebug.println("\n\n\n=>> Inicio do Teste \n\n\n");
        System.out.println("\n\n\n=>> Inicio do Teste \n\n\n");

        // Inicia um transação (Obrigatório para uso de CADs)
        concP2k.getCadastroBancoProdutos().beginTransaction(6);

        LocalFiscal exOO = cadOO.busca(new ChaveString("PB"));
        System.out.println("Busquei do OO: " + exOO.getLocal());

        // Salva as alterações realizado (Obrigatório)
        concP2k.getCadastroBancoProdutos().commitTransaction();

        try {
            // Inicia um transação (Obrigatório para uso de CADs que alterem o
            // banco)
            com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral.getBancoProdutos().beginTransaction(7);
            new ManutencaoDadosLocalFiscal().inclui(exOO.getDados());

            // Salva as alterações realizado (Obrigatório)
            com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral.getBancoProdutos().commitTransaction();
        }
        catch (java.lang.Exception ex) {
            ex.printStackTrace();
            com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral.getBancoProdutos().rollbackTransaction();
        }
        com.fensaro.util.CSIDebug.println("\n\n\n=>> Fim do Teste \n\n\n");
        System.out.println("\n\n\n=>> Fim do Teste \n\n\n");

    }

    /**
     * Both repositories are resolved here; a failure in either one becomes ExcecaoCADFatal.
     */
    public ManutencaoDadosLocalFiscal() throws ExcecaoCADFatal {
        try {
            repositorioLocalFiscal = FabricaDALGeral.getCadastroLocalFiscal();
            repositorioRegiaoFiscal = FabricaDALGeral.getCadastroRegiaoFiscal();
        }
        catch (Exception e) {
            throw new ExcecaoCADFatal(e);
        }
    }

    /**
     * Although declared after the constructor, this initializer runs before the constructor body,
     * as all field initializers do. The two repositories stay null until the constructor assigns
     * them.
     */
    private MontadorValidadorLocalFiscal montador = MontadorValidadorLocalFiscal.getMyInstance();
    private IntRepositorioLocalFiscal repositorioLocalFiscal;
    private IntRepositorioRegiaoFiscal repositorioRegiaoFiscal;

}
