/*
 * Builds Typefaces through reflection on android.graphics.FontFamily. A static block looks up its
 * class, its constructor, addFontWeightStyle and Typeface.createFromFamiliesWithDefault once. Both
 * factory methods create one FontFamily and add each font's bytes as a ByteBuffer with its ttc
 * index, weight and italic flag. They then wrap the family in a one-element array to build the
 * Typeface. Any failed step returns null rather than a partial typeface.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public class TypefaceCompatApi26
        extends TypefaceCompatBase
{
    public static final Class<?> fontFamilyClass;

    static
    {
        // The constructor stays null unless all lookups succeed, since it is assigned only at the
        // end of the try. Either caught failure leaves all four handles null.
        Constructor<?> constructor = null;
        Class<?> fontFamilyClass1;
        Method method1;
        Method method2;
        try
        {
            fontFamilyClass1 = Class.forName("android.graphics.FontFamily");
            Constructor<?> constructor1 = fontFamilyClass1.getConstructor();
            method1 = fontFamilyClass1.getMethod("addFontWeightStyle", ByteBuffer.class, int.class,
                                                 List.class, int.class, boolean.class);
            method2 = Typeface.class.getMethod("createFromFamiliesWithDefault",
                                               Array.newInstance(fontFamilyClass1, 1).getClass());
            constructor = constructor1;
        }
        catch (ClassNotFoundException | NoSuchMethodException e)
        {
            e.getClass().getName();
            fontFamilyClass1 = null;
            method1 = null;
            method2 = null;
        }
        fontFamilyConstructor = constructor;
        fontFamilyClass = fontFamilyClass1;
        addFontWeightStyleMethod = method1;
        createFromFamiliesMethod = method2;
    }

    /**
     * Declared after the static block but still set by it; Java allows assigning a blank static
     * final by simple name before its declaration.
     */
    public static final Constructor<?>               fontFamilyConstructor;
    public static final Method addFontWeightStyleMethod;
    public static final Method createFromFamiliesMethod;

    @Override
    public Typeface createFromFontInfo(Context context, FontFamilyFilesEntry family, Resources resources, int i)
    {
        Object o;
        try
        {
            o = fontFamilyConstructor.newInstance();
        }
        catch (IllegalAccessException | InstantiationException | InvocationTargetException e)
        {
            o = null;
        }
        if (o == null)
        {
            return null;
        }
        else
        {
            for (FontFileEntry entry : family.entries)
            {
                int r = entry.resourceId;
                // Each font resource is copied to a temp file and memory-mapped read-only, and the
                // file is deleted in the finally. The mapping stays valid after its channel is
                // closed.
                File temp = FontFileUtils.getTempFile(context);
                if (temp == null)
                {
                    return null;
                }
                MappedByteBuffer byteBuffer = null;
                try
                {
                    // A failed copy returns null; the finally still deletes the temp file.
                    if (!FontFileUtils.copyToFile(temp, resources, r))
                    {
                        return null;
                    }
                    try (FileInputStream file = new FileInputStream(temp))
                    {
                        FileChannel channel = file.getChannel();
                        long size = channel.size();
                        byteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, size);
                    }
                    catch (IOException e) {}
                }
                finally
                {
                    temp.delete();
                }
                // Null here means mapping failed with an IOException that was swallowed above.
                if (byteBuffer == null)
                {
                    return null;
                }
                // A false return, or a reflection failure, aborts the whole family.
                final boolean addReturn = addFontWeightStyle(o, byteBuffer, entry.ttcIndex, entry
                        .weight, entry.italic);
                if (!addReturn)
                {
                    return null;
                }

            }

        }
        // With no entries, the family is passed to createTypeface with no fonts added.
        return createTypeface(o);

    }

    @Override
    public Typeface createFromFontArray(Context context, CancellationSignal signal,
                                        FontsContractHelper.FontInfo[] familys, int i)
    {
        Object o;
        try
        {
            o = fontFamilyConstructor.newInstance();
        }
        catch (IllegalAccessException | InstantiationException | InvocationTargetException e)
        {
            o = null;
        }
        if (o == null)
        {
            return null;
        }
        else
        {
            // Caches mapped buffers by URI, so several fonts from one file, such as different ttc
            // indexes of a collection, map it only once. A null mapping is cached too, but returns
            // at the next check anyway.
            SimpleMap<Uri, ByteBuffer> bufferCache = new SimpleMap<>();
            for (FontsContractHelper.FontInfo currentFont : familys)
            {
                Uri uri = currentFont.uri;
                ByteBuffer byteBuffer = bufferCache.get(uri);
                if (byteBuffer == null)
                {
                    byteBuffer = FontFileUtils.mapFile(context, signal, uri);
                    bufferCache.put(uri, byteBuffer);
                }
                if (byteBuffer == null)
                {
                    return null;
                }
                if (!addFontWeightStyle(o, byteBuffer, currentFont.ttcIndex, currentFont.weight,
                                        currentFont.italic))
                {
                    return null;
                }
            }
            Typeface typeface = createTypeface(o);
            if (typeface == null)
            {
                return null;
            }
            else
            {
                // Typeface.create applies the requested style i to the typeface built from the
                // family.
                return Typeface.create(typeface, i);
            }
        }
    }

    public static boolean addFontWeightStyle(Object family, ByteBuffer buffer, int ttcIndex,
                                             int weight, boolean style)
    {
        try
        {
            // Passes null for the List parameter; the boxed Boolean result is unboxed for the
            // caller.
            return (Boolean) addFontWeightStyleMethod.invoke(family, buffer, ttcIndex, null, weight,
                                                             style);
        }
        catch (IllegalAccessException | InvocationTargetException e)
        {
            return false;
        }
    }

    public static Typeface createTypeface(Object family)
    {
        try
        {
            // The target method takes an array of FontFamily, so the family goes into a
            // one-element array of that runtime type. It is invoked with a null target because the
            // method is static.
            final Object familyArray = Array.newInstance(fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) createFromFamiliesMethod.invoke(null, familyArray);
        }
        catch (IllegalAccessException | InvocationTargetException e)
        {
            return null;
        }
    }
}
