/*
 * Gives subclasses the backup operations by forwarding each call to the repository returned by the
 * abstract getRepositorio, and translates the repository's checked exceptions into the
 * service-level ones. A missing object becomes ExcecaoObjetoInexistente, built without the
 * original cause. Fatal errors, calls made with no transaction in progress and write-permission
 * refusals are each wrapped in ExcecaoErroCAD with the original as cause. Subclasses only supply
 * the repository, and getRepositorio is called afresh on every operation, so it may return a
 * different object each time.
 */
package com.fensaro.services.dal.tipos;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;

public abstract class CadastroGenerico implements IntCadastroBackup {
   
    private IntRepositorioBackup repositorioDal;

    public void backup(Chave chave) throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

        try{

            this.getRepositorio().backup(chave);

        }
        catch (ExcecaoCADObjetoInexistente e){

            // The repository exception is dropped here, so callers get no cause or message from
            // the lower layer.
            throw new ExcecaoObjetoInexistente();

        }
        catch (ExcecaoCADFatal ex){

            throw new ExcecaoErroCAD(ex);

        } 
        catch (ExcecaoCADNaoHaTransacaoEmAndamento ex){

            throw new ExcecaoErroCAD(ex);

        } 
        catch (ExcecaoCADSemPermissaoDeEscrita ex){

            throw new ExcecaoErroCAD(ex);

        } 

    }

    /**
     * Returns whatever page structure the repository builds for the given page size, page number
     * and date range, with no checking or change on the way.
     */
    public EstruturaPagina buscaPaginada(int
            numElementosPagina,int numPagina, Data dataInicial, Data
            dataFinal)
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD {

            EstruturaPagina paginas = 
                null;

                try {

                    paginas = getRepositorio().buscaPaginada(numElementosPagina,
                            numPagina, dataInicial, dataFinal);

                }catch (ExcecaoCADFatal e){

                    throw new ExcecaoErroCAD(e);

                }catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
                {

                    throw new ExcecaoErroCAD(e);

                }
                catch (ExcecaoCADObjetoInexistente e){

                    throw new  ExcecaoObjetoInexistente();

                }

                return paginas;

    }

    public boolean consultaBackup(Chave chave) 
        throws ExcecaoErroCAD
    {

        boolean teste = false;

        try{

            // A false result can only come from the repository's answer, because fatal and
            // no-transaction errors are raised as ExcecaoErroCAD instead of falling through to the
            // initial false.
            teste = this.getRepositorio().consultaBackup(chave);

        } catch (ExcecaoCADFatal ex)
        {

            throw new ExcecaoErroCAD(ex);

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {

            throw new ExcecaoErroCAD(ex);

        } 

        return teste;

    }

    public void excluiBackup(Chave chave) 
        throws ExcecaoObjetoInexistente, ExcecaoErroCAD
    {

        try{

            this.getRepositorio().excluiBackup(chave);

        } catch (ExcecaoCADObjetoInexistente e){

            throw new ExcecaoObjetoInexistente();

        } catch (ExcecaoCADFatal ex)
        {

            throw new ExcecaoErroCAD(ex);

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {

            throw new ExcecaoErroCAD(ex);

        } catch (ExcecaoCADSemPermissaoDeEscrita ex)
        {

            throw new ExcecaoErroCAD(ex);

        } 

    }

    /**
     * Supplies the repository that every public method here delegates to. It must not return null,
     * since each method calls a method on the result directly.
     */
    protected abstract IntRepositorioBackup getRepositorio();

    public void limpaBackup()
        throws ExcecaoErroCAD
    {

        try{

            // Clears the whole backup store. No key is involved, so there is no missing-object
            // case to translate.
            this.getRepositorio().limpaBackup();

        } catch (ExcecaoCADFatal ex)
        {

            throw new ExcecaoErroCAD(ex);

        } catch (ExcecaoCADNaoHaTransacaoEmAndamento ex)
        {

            throw new ExcecaoErroCAD(ex);

        } catch (ExcecaoCADSemPermissaoDeEscrita ex)
        {

            throw new ExcecaoErroCAD(ex);

        } 

    }

}
