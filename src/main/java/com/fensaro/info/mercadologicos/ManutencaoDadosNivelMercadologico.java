/*
 * Handles upkeep of NivelMercadologico records with the same check-then-delegate pattern as the
 * Mercadologico upkeep. Here the key is an integer taken from the level order, and each call asks
 * FabricaDALGeral for the level register afresh instead of keeping one in a field. Update and
 * insert build the object through the shared MontadorValidadorNivelMercadologico. They turn a
 * register failure caused by a referential-integrity error into ExcecaoDadoInvalido carrying the
 * same code. Insertion is also blocked while the product register from FabricaDALEP holds any
 * entry.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ManutencaoDadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoIntegridadeReferencial;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;

public class ManutencaoDadosNivelMercadologico extends ManutencaoDadosGerais{
    public ObjetoCadastro altera(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente{
        return null;
    }

    /**
     * When checaVersao is true, the register's versaoRegNaoAtualizado check on the data's version
     * number must pass; otherwise ExcecaoDadoInvalido wraps ExcecaoVersaoIncorreta. A fatal
     * register failure becomes ExcecaoErroCAD.
     */
    public void atualiza(DadosGerais dado, boolean checaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente{
        if ((dado == null) || (! (dado instanceof DadosNivelMercadologico)))
            throw new ExcecaoDadoInvalido("TG40", "DadosNivelMercadologico", null);

        DadosNivelMercadologico dados = (DadosNivelMercadologico)dado;
        Chave chave = getChave(dados);
        try{
            if (checaVersao && (!FabricaDALGeral.getCadastroNivelmercadologico().
                versaoRegNaoAtualizado(((DadosGerais)dados).getNumeroVersao(), chave))){
                throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
            }
        }catch (ExcecaoCADFatal e){
            throw new ExcecaoErroCAD(e);
        }

        // The built object's version number is raised by one before writing, so data built at
        // version 4 is stored as version 5.
        NivelMercadologico objeto = montador.montaNivelMercadologico(dados);
        ((ObjetoCadastro)objeto).setNumeroVersao(((ObjetoCadastro)objeto).getNumeroVersao() + 1);
        // Only register errors whose original cause is ExcecaoIntegridadeReferencial become
        // ExcecaoDadoInvalido with the error's code; every other ExcecaoErroCAD is rethrown
        // unchanged.
        try{
            FabricaDALGeral.getCadastroNivelmercadologico().atualiza(objeto);
        }catch (ExcecaoErroCAD e){
            if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial){
                throw new ExcecaoDadoInvalido(e.getCodigo());
            }
            throw e;
        }
    }

    public boolean consulta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD{
        if ((dado == null) || (! (dado instanceof DadosNivelMercadologico)))
            throw new ExcecaoDadoInvalido("TG40", "DadosNivelMercadologico", null);

        Chave chave = getChave(dado);

        // Returns the register's boolean answer for the integer key.
        return FabricaDALGeral.getCadastroNivelmercadologico().consulta(chave);
    }

    public void exclui(DadosGerais dado) throws ExcecaoIntegridadeReferencial, ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoInexistente{
        if ((dado == null) || (! (dado instanceof DadosNivelMercadologico)))
            throw new ExcecaoDadoInvalido("TG40", "DadosNivelMercadologico", null);

        Chave chave = getChave(dado);
        // Deletion works from the key alone, and errors from the register propagate untranslated,
        // unlike in atualiza and inclui.
        FabricaDALGeral.getCadastroNivelmercadologico().exclui(chave);
    }

    /**
     * The key is the integer order of the level; a wrong subtype or a missing order is turned into
     * ExcecaoDadoInvalido.
     */
    public Chave getChave(DadosGerais dado) throws ExcecaoDadoInvalido{
        try{
            DadosNivelMercadologico dados = (DadosNivelMercadologico)dado;
            return new ChaveInteira(dados.getOrdemNivel().getValor());
        }catch (Exception e){
            throw new ExcecaoDadoInvalido("", new ExcecaoLocal("", e));
        }
    }

    /**
     * The type check runs before the product count, so bad input fails with TG40 even when
     * products exist.
     */
    public void inclui(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoObjetoJaExistente{
        if ((dado == null) || (! (dado instanceof DadosNivelMercadologico)))
            throw new ExcecaoDadoInvalido("TG40", "DadosNivelMercadologico", null);

        // Nao permite incluir nivel quando ja existem produtos cadastrados.
        if (FabricaDALEP.getCadastroProduto().getTamanho() > 0)
            throw new ExcecaoDadoInvalido("NM22");
        DadosNivelMercadologico dados = (DadosNivelMercadologico)dado;
        // The object is built and inserted only after both checks pass, with the same
        // referential-integrity translation as in atualiza.
        NivelMercadologico objeto = montador.montaNivelMercadologico(dados);
        try{
            FabricaDALGeral.getCadastroNivelmercadologico().inclui(objeto);
        }catch (ExcecaoErroCAD e){
            if (e.getExcecaoOriginal() instanceof ExcecaoIntegridadeReferencial){
                throw new ExcecaoDadoInvalido(e.getCodigo());
            }
            throw e;
        }
    }

    public ObjetoCadastro monta(DadosGerais dado) throws ExcecaoDadoInvalido, ExcecaoErroCAD{
        return null;
    }

    /**
     * Loads the level with integer key 6, sets its identificaMercadologico flag and updates it
     * with version checking, inside an EP transaction begun with argument 7.
     */
    public static void main(String[] args) throws Exception{
        try{
            ManutencaoDadosNivelMercadologico man = new ManutencaoDadosNivelMercadologico();
            NivelMercadologico nivel = FabricaDALGeral.getCadastroNivelmercadologico().busca(new ChaveInteira(6));
            nivel.setIdentificaMercadologico(true);
            FabricaDALEP.getBancoEP().beginTransaction(7);
            man.atualiza(nivel.getDados(), true);
            FabricaDALEP.getBancoEP().commitTransaction();
        }catch (Exception e){
            // On any failure the stack trace is printed and the transaction rolled back; an
            // exception from the rollback itself is ignored.
            e.printStackTrace();
            try{
                FabricaDALEP.getBancoEP().rollbackTransaction();
            }catch (Exception ee){
            }
        }
    }

    /**
     * No register is fetched here, because each operation obtains it from the factory when called.
     */
    public ManutencaoDadosNivelMercadologico() throws ExcecaoCADFatal{
        super();
    }

    /**
     * Shared singleton that builds NivelMercadologico objects from DadosNivelMercadologico.
     */
    private MontadorValidadorNivelMercadologico montador = MontadorValidadorNivelMercadologico.getMyInstance();
}
