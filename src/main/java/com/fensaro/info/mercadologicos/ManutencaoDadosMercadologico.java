/*
 * Handles upkeep of Mercadologico records. Each public operation that works on data first checks
 * that the input is a non-null DadosMercadologico, and fails with ExcecaoDadoInvalido code TG40
 * otherwise. It then derives a string key from the record code and delegates to the repository
 * that the constructor obtained from FabricaDALGeral. Update and insert first turn the data into a
 * Mercadologico through the shared MontadorValidadorMercadologico instance, while lookup and
 * delete work on the key alone.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.mercadologicos.IntRepositorioMercadologico;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIDebug;

public class ManutencaoDadosMercadologico extends ManutencaoDadosGerais{
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente{
        return null;
    }

    /**
     * Updates an existing record; when checaVersao is true, the repository's
     * versaoRegNaoAtualizado check must pass before anything is built or written.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente{
        if ((dado == null) || (! (dado instanceof DadosMercadologico)))
            throw new ExcecaoDadoInvalido("TG40", "DadosMercadologico", null);

        DadosMercadologico dados = (DadosMercadologico)dado;
        Chave chave = getChave(dados);
        try{
            // With checaVersao false the repository is never asked, because && stops early. With
            // it true, a false answer is reported as ExcecaoDadoInvalido wrapping
            // ExcecaoVersaoIncorreta.
            if (checaVersao && (!repositorio.versaoRegNaoAtualizado(dados.getNumeroVersao(), chave))){
                throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
            }
        }catch (ExcecaoCADFatal e){
            // A fatal repository failure during the version check is rewrapped as ExcecaoErroCAD,
            // the type this method declares.
            throw new ExcecaoErroCAD(e);
        }

        // Building comes after the version check, so a rejected version never reaches the montador
        // or the repository.
        Mercadologico objeto = montador.montaMercadologico(dados);

        repositorio.atualiza(objeto);
    }

    public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD{
        if ((dado == null) || (! (dado instanceof DadosMercadologico)))
            throw new ExcecaoDadoInvalido("TG40", "DadosMercadologico", null);

        Chave chave = getChave(dado);

        // Returns the repository's boolean answer for the key without building any object.
        return repositorio.consulta(chave);
    }

    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente{
        if ((dado == null) || (! (dado instanceof DadosMercadologico)))
            throw new ExcecaoDadoInvalido("TG40", "DadosMercadologico", null);

        Chave chave = getChave(dado);
        repositorio.exclui(chave);
    }

    /**
     * Any failure here, such as a wrong subtype or a missing code, is turned into
     * ExcecaoDadoInvalido, so callers see one exception type for a key that cannot be made.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido{
        try{
            DadosMercadologico dados = (DadosMercadologico)dado;
            return new ChaveString(dados.getCodMercadologico().getValor());
        }catch (Exception e){
            throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
        }
    }

    public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente{
        // Debug traces at level 1 mark the start, the build and the end; the line before building
        // also prints the montador.
        CSIDebug.println("ManutencaoDadosMercadologico.inclui() INICIO", 1);
        if ((dado == null) || (! (dado instanceof DadosMercadologico)))
            throw new ExcecaoDadoInvalido("TG40", "DadosMercadologico", null);

        DadosMercadologico dados = (DadosMercadologico)dado;
        CSIDebug.println(new StringBuffer("ManutencaoDadosMercadologico vai montar :: montador = ").append(montador).toString());
        Mercadologico objeto = montador.montaMercadologico(dados);
        CSIDebug.println("ManutencaoDadosMercadologico montou", 1);
        repositorio.inclui(objeto);
        CSIDebug.println("ManutencaoDadosMercadologico.inclui():: FIM", 1);
    }

    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD{
        return null;
    }

    public static void main(String[] args) throws Exception{
    }

    /**
     * Any exception from the factory aborts construction as ExcecaoCADFatal.
     */
    public ManutencaoDadosMercadologico() throws ExcecaoCADFatal{
        super();
        try{
            repositorio = FabricaDALGeral.getCadastroMercadologico();
        }catch (Exception e){
            throw new ExcecaoCADFatal(e);
        }
    }

    /**
     * Shared singleton that turns DadosMercadologico into Mercadologico; it is assigned after
     * super() returns and before the rest of the constructor body runs.
     */
    private MontadorValidadorMercadologico montador = MontadorValidadorMercadologico.getMyInstance();
    private IntRepositorioMercadologico repositorio;

}
